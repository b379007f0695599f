package ixvilix.analytics2

/**
 * The registered CameraEvents factory; it builds the interface's default events.
 */
internal class CameraEventsImpl : CameraEvents
