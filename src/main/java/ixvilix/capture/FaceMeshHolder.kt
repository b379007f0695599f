package ixvilix.capture

import android.content.Context
import com.google.mediapipe.solutions.facemesh.FaceMesh
import ixvilix.di.ServiceLocator

/** The face mesh the selfie's auto capture uses, built in the background when the feature is on. */
object FaceMeshHolder {
    var mesh: FaceMesh? = null
    /**
     * Resolved on first use, so a Context must be registered before then.
     */
    val context: Lazy<Context> = ServiceLocator.lazyGet(Context::class)

    /**
     * Volatile, so a READY set by the background build is seen on other threads.
     */
    @Volatile
    var state: FaceMeshState = FaceMeshState.NOT_READY
}

enum class FaceMeshState { NOT_READY, READY }

/** Logged when the face mesh options could not be built for the GPU. */
object FaceMeshErrorEvent {
    override fun toString() = "Face mesh: GPU options failed, running on the CPU"
}
