package ixvilix.capture

/** Whether a document screen looks for the document itself, waits for the shutter, or has its image. */
enum class DetectionState { AUTO_DETECTING, MANUAL_DETECTING, CAPTURED }
