/*
 * Empty marker interface implemented by StartAction, StopAction and ResetAction.
 */
package ixvilix.screen;

public interface EventMarker {}
