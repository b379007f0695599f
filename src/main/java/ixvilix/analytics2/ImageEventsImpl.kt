package ixvilix.analytics2

/**
 * Builds the ImageEvents with the interface's own events.
 */
internal class ImageEventsImpl : ImageEvents
