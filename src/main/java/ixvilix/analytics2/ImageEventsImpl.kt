package ixvilix.analytics2

/**
 * The registered ImageEvents factory; it builds the interface's default events.
 */
internal class ImageEventsImpl : ImageEvents
