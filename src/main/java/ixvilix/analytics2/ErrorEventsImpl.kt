package ixvilix.analytics2

/**
 * The registered ErrorEvents factory; it builds the interface's default events.
 */
internal class ErrorEventsImpl : ErrorEvents
