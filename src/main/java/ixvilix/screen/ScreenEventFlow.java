/*
 * IEventFlow subclass that adds no members, inheriting all of its behavior unchanged.
 */
package ixvilix.screen;

import com.ixvilix.docv.core.internal.patterns.events.IEventFlow;

public final class ScreenEventFlow extends IEventFlow {}
