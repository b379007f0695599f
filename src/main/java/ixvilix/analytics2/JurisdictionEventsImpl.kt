package ixvilix.analytics2

/**
 * Builds the JurisdictionEvents with the interface's own events.
 */
internal class JurisdictionEventsImpl : JurisdictionEvents
