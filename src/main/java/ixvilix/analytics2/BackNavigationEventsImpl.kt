package ixvilix.analytics2

/**
 * Builds the BackNavigationEvents with the interface's own events.
 */
internal class BackNavigationEventsImpl : BackNavigationEvents
