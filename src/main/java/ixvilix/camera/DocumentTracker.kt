package ixvilix.camera

/** Counts the frames the recognizer found the document in; a document found often enough is captured. */
class DocumentTracker(private val steadyFrames: Int = 3) {
    /**
     * Never reset, so once it reaches [steadyFrames] every later call is true; with the default 3,
     * the third call is the first true one.
     */
    private var found = 0

    /** Counts one more frame with the document; true once there were [steadyFrames] of them. */
    fun track(): Boolean = ++found >= steadyFrames
}
