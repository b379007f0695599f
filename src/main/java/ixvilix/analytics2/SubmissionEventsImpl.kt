package ixvilix.analytics2

/**
 * The registered SubmissionEvents factory; it builds the interface's default events.
 */
internal class SubmissionEventsImpl : SubmissionEvents
