package ixvilix.analytics2

/**
 * Builds the SubmissionEvents with the interface's own events.
 */
internal class SubmissionEventsImpl : SubmissionEvents
