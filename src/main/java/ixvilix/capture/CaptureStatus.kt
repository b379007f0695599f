package ixvilix.capture

/** Where a capture is: capturing, captured, flip the card, submitting, and how it ended. */
enum class CaptureStatus { CAPTURING, CAPTURED, FLIP, SUBMISSION, SUCCESS, ERROR }
