package ixvilix.analytics2

/**
 * Builds the LocaleEvents with the interface's own events.
 */
internal class LocaleEventsImpl : LocaleEvents
