/*
 * Stateless EventMarker exposed through a shared static instance and declaring no members.
 */
package ixvilix.screen;

public final class StartAction implements EventMarker {
    public static final StartAction instance = new StartAction();
}
