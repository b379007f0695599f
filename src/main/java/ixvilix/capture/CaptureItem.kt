package ixvilix.capture

/** One entry a capture controller shows. */
class CaptureItem(val name: String)
