// Stand-in for MediaPipe's FaceMeshOptions (com.google.mediapipe:facemesh is not served by any
// registry this build can reach): keeps the options the SDK sets, nothing more.
package com.google.mediapipe.solutions.facemesh

class FaceMeshOptions private constructor(
    val staticImageMode: Boolean,
    val refineLandmarks: Boolean,
    val maxNumFaces: Int,
    val minDetectionConfidence: Float,
    val runOnGpu: Boolean,
) {
    class Builder {
        private var staticImageMode = false
        private var refineLandmarks = false
        private var maxNumFaces = 1
        private var minDetectionConfidence = 0.5f
        private var runOnGpu = true

        fun setStaticImageMode(value: Boolean) = apply { staticImageMode = value }
        fun setRefineLandmarks(value: Boolean) = apply { refineLandmarks = value }
        fun setMaxNumFaces(value: Int) = apply { maxNumFaces = value }
        fun setMinDetectionConfidence(value: Float) = apply { minDetectionConfidence = value }
        fun setRunOnGpu(value: Boolean) = apply { runOnGpu = value }
        fun build() = FaceMeshOptions(staticImageMode, refineLandmarks, maxNumFaces, minDetectionConfidence, runOnGpu)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
