package ixvilix.analytics2

/**
 * The registered BackNavigationEvents factory; it builds the interface's default events.
 */
internal class BackNavigationEventsImpl : BackNavigationEvents
