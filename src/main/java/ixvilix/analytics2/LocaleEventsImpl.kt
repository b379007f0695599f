package ixvilix.analytics2

/**
 * The registered LocaleEvents factory; it builds the interface's default events.
 */
internal class LocaleEventsImpl : LocaleEvents
