package ixvilix.analytics2

/**
 * Builds the ErrorEvents with the interface's own events.
 */
internal class ErrorEventsImpl : ErrorEvents
