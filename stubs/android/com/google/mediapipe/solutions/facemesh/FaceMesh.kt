// Stand-in for MediaPipe's FaceMesh solution (com.google.mediapipe:facemesh is not served by any
// registry this build can reach). It holds its options and can be closed; it detects nothing, so
// the SDK's selfie capture takes its manual path with it.
package com.google.mediapipe.solutions.facemesh

import android.content.Context

class FaceMesh(val context: Context, val options: FaceMeshOptions) {
    var isClosed = false
        private set

    fun close() {
        isClosed = true
    }
}
