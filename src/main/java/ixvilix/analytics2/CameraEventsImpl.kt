package ixvilix.analytics2

/**
 * Builds the CameraEvents with the interface's own events.
 */
internal class CameraEventsImpl : CameraEvents
