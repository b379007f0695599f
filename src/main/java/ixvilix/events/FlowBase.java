/*
 * Base for event flows: holds a kotlin Lazy, obtained from ServiceLocator, that supplies an
 * IEventFlow when getEventFlow first reads it, plus a mutable enabled flag that starts true.
 */
package ixvilix.events;

import com.ixvilix.docv.core.internal.patterns.events.IEventFlow;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import ixvilix.di.ServiceLocator;

public abstract class FlowBase {
    public final Lazy flowLazy = ServiceLocator.lazy(Reflection.getOrCreateKotlinClass(IEventFlow.class));
    public boolean enabled = true;

    public IEventFlow getEventFlow() {
        return (IEventFlow) flowLazy.getValue();
    }
}
