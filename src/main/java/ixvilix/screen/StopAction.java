/*
 * Stateless EventMarker exposed through a shared static instance and declaring no members.
 */
package ixvilix.screen;

public final class StopAction implements EventMarker {
    public static final StopAction instance = new StopAction();
}
