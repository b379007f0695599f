package ixvilix.analytics2

/**
 * The registered JurisdictionEvents factory; it builds the interface's default events.
 */
internal class JurisdictionEventsImpl : JurisdictionEvents
