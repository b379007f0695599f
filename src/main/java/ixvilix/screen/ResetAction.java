/*
 * Stateless EventMarker exposed through a shared static instance and declaring no members.
 */
package ixvilix.screen;

public final class ResetAction implements EventMarker {
    public static final ResetAction instance = new ResetAction();
}
