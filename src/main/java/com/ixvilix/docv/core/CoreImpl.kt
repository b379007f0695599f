/*
 * Loads on-device recognition models in the background when the SDK starts, and releases them when
 * it closes. onInitialized fills the shared DocumentRecognizerHolder and FaceMeshHolder, but only
 * for the features that IFeatureConfig enables. onClose closes whatever those holders hold and
 * skips any that are still null. addStepMetadata attaches one analytics event to the active step
 * of a given type through MetadataApi, and ICore's load logging calls it.
 */
package com.ixvilix.docv.core

import android.util.AndroidRuntimeException
import com.google.mediapipe.solutions.facemesh.FaceMesh
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvilix.capture.DocumentRecognizerHolder
import ixvilix.capture.FaceMeshErrorEvent
import ixvilix.capture.FaceMeshHolder
import ixvilix.capture.FaceMeshState
import ixvilix.capture.RecognizerError
import ixvilix.capture.RecognizerReadyEvent
import ixvilix.analytics.AnalyticsEvent
import ixvilix.auth.MetadataApi
import ixvilix.auth.MetadataRequest
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import ixvilix.ml.DetectorLoader

object CoreImpl: ICore {
    /**
     * Resolved on first use rather than when the object is created, so the config only needs to be
     * registered in ServiceLocator before onInitialized runs.
     */
    private val featureConfig by lazy { ServiceLocator.get(IFeatureConfig::class) }

    override fun onInitialized() {
        // The scope is not stored, so onInitialized returns before either model is ready and this
        // job cannot be cancelled from here.
        CoroutineScope(Dispatchers.Default).launch {
            if (featureConfig.shouldInitializeDocumentModel()) {
                try {
                    DocumentRecognizerHolder.recognizer = DetectorLoader(false)
                } catch (e: Exception) {
                    val errorString = "DocumentRecognizerImpl Recognizer initialization error $e"
                    DocumentRecognizerHolder.logger.logError(
                        null,
                        RecognizerError(errorString)
                    )
                }
                DocumentRecognizerHolder.logger.logInfo(RecognizerReadyEvent)
            }

            if (featureConfig.isSelfieAutoCaptureEnabled()) {
                val optionsBuilder = FaceMeshOptions.builder()
                    .setMinDetectionConfidence(0.9F)
                    .setStaticImageMode(true)
                    .setRefineLandmarks(true)
                    .setMaxNumFaces(1)
                    .setRunOnGpu(false) // Prefer CPU.

                // The CPU build is tried first. If it throws AndroidRuntimeException, the error
                // event is logged and the same builder is rebuilt with GPU on, so every other
                // setting carries over.
                val meshOptions = try {
                    optionsBuilder.build()
                } catch (e: AndroidRuntimeException) {
                    ServiceLocator.get(Logger::class).logInfo(FaceMeshErrorEvent)
                    optionsBuilder.setRunOnGpu(true).build()
                }
                // FaceMeshHolder.context must hold a value by this point, and READY is set only
                // after the mesh is assigned.
                FaceMeshHolder.mesh = FaceMesh(FaceMeshHolder.context.value, meshOptions)

                FaceMeshHolder.state = FaceMeshState.READY
            }
        }
    }

    /**
     * Sends [event] as metadata of the active step of [stepType], in the background; with no such
     * step nothing is sent.
     */
    fun addStepMetadata(stepType: StepType, event: AnalyticsEvent) {
        // The step id is looked up on the caller's thread before the launch, so the metadata goes
        // to the step that is active at call time, not when the coroutine runs.
        val stepId = ServiceLocator.get(ISession::class).getActiveStepID(stepType) ?: return
        CoroutineScope(Dispatchers.IO).launch {
            ServiceLocator.get(MetadataApi::class)
                .sendMetadata(stepId, MetadataRequest(mapOf(event.key to event.value)), true, false)
        }
    }

    override fun onClose() {
        super.onClose()

        // Null-checked calls skip any model that was never loaded, for example when its feature is
        // disabled.
        FaceMeshHolder.mesh?.close()
        DocumentRecognizerHolder.recognizer?.interpreter?.close()
    }
}
