package ixvilix.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.IFeatureConfig
import ixvilix.analytics.DocumentScreenModel
import ixvilix.barcode.Document
import ixvilix.barcode.StateMarker
import ixvilix.di.ServiceLocator
import ixvilix.di.Registration
import ixvilix.image.DocumentImage
import ixvilix.image.StepImage
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A capture screen's camera: CameraX Preview and ImageAnalysis bound to the screen's lifecycle.
 * Every analysed frame goes to [callback] as a [DocumentImage]; after [takePicture] the next frame
 * is the picture, cropped and handed to [callback] with the [S] that [describe] makes of it.
 */
class CameraBindingState<C : CameraPreviewCallback, S : StateMarker>(
    val callback: C,
    private val cameraSelector: CameraSelector,
    private val documentType: DocumentType?,
    private val describe: (StepImage) -> S,
) {
    /** The preview's stream state; frames reaching the analyser also show that the camera streams. */
    val streamState = mutableStateOf(PreviewView.StreamState.IDLE)
    /**
     * takePicture sets it on the caller's thread and the analyser clears it; getAndSet turns one
     * request into exactly one picture, even after several taps.
     */
    private val pictureRequested = AtomicBoolean(false)
    /**
     * One thread, so frames are analysed in order and never concurrently.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val preview = Preview.Builder().build()
    /**
     * KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed, so a slow
     * analyser never works through a queue of stale frames.
     */
    private val analysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .apply {
            // A registered reader provider replaces the camera device's image reader (see stubs/android).
            if (ServiceLocator.findProvider(ImageReaderProxyProvider::class) != Registration.MISSING) {
                // setImageReaderProxyProvider is restricted CameraX API; the suppression allows
                // the call.
                @Suppress("RestrictedApi")
                setImageReaderProxyProvider(ServiceLocator.get(ImageReaderProxyProvider::class))
            }
        }
        .build()

    fun bind(owner: LifecycleOwner, cameraProvider: ProcessCameraProvider, previewView: PreviewView) {
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // Mirrors the preview's stream state into Compose state; the analyser also sets STREAMING.
        previewView.previewStreamState.observe(owner) { streamState.value = it }
        analysis.setAnalyzer(executor, ::analyze)
        // Everything bound to the process-wide provider is unbound first, so an earlier screen's
        // use cases never stay bound next to these.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(owner, cameraSelector, preview, analysis)
        // Reported once the use cases are bound; no frame may have arrived yet.
        callback.onCameraReady()
    }

    fun takePicture() = pictureRequested.set(true)

    fun release() {
        // The analyser is cleared before the executor stops, so no new frame is handed to a
        // shut-down executor.
        analysis.clearAnalyzer()
        executor.shutdown()
    }

    private fun analyze(frame: ImageProxy) {
        val image = try {
            // use closes the frame even when conversion throws; an unclosed frame would stop
            // CameraX from delivering the next one.
            DocumentImage(frame.use { upright(it) }, documentType)
        } catch (e: RuntimeException) {
            // A failed frame is reported and skipped, and a pending picture request stays set for
            // the next frame.
            callback.onImageCaptureError(Error("Frame conversion failed", e))
            return
        }
        // Set only after a successful conversion.
        streamState.value = PreviewView.StreamState.STREAMING
        if (pictureRequested.getAndSet(false)) {
            val picture = image.compress(image)
            callback.onImageCaptured(picture, describe(picture))
        } else {
            callback.onFrameReceived(image)
        }
    }

    /** RGBA frames are copied as they are; YUV frames go through CameraX's own conversion. */
    private fun upright(frame: ImageProxy): Bitmap {
        val bitmap = if (frame.format == PixelFormat.RGBA_8888) {
            val plane = frame.planes[0]
            // The width comes from the row stride, so padded rows line up with
            // copyPixelsFromBuffer. A rowStride of 2,560 and a pixelStride of 4 give 640 pixels,
            // padding included.
            Bitmap.createBitmap(plane.rowStride / plane.pixelStride, frame.height, Bitmap.Config.ARGB_8888).apply {
                // Rewound so the copy starts at the buffer's first byte, even if it was read
                // before.
                plane.buffer.rewind()
                copyPixelsFromBuffer(plane.buffer)
            }
        } else {
            frame.toBitmap()
        }
        // CameraX reports the clockwise turn that makes the frame upright; 90 turns a 640x480
        // frame into 480x640.
        val rotation = frame.imageInfo.rotationDegrees
        // With no rotation the converted bitmap is returned without another copy.
        if (rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        /** Auto capture that is not available fails over to manual as soon as the camera runs. */
        fun onCameraReady(model: DocumentScreenModel) {
            // Fails over only when auto capture is both active and unavailable; otherwise nothing
            // changes.
            if (!model.autoCaptureAvailable.value && model.autoCaptureActive.value) model.onAutoCaptureFailed()
        }

        fun onFrameReceived(model: DocumentScreenModel, image: DocumentImage) = model.recognizer.process(image)

        /** The document was found: the capturing animation plays, and a steady document is captured. */
        fun onImageAnalyzed(model: DocumentScreenModel, image: DocumentImage) {
            model.startAutoCaptureAnimation()
            // && short-circuits, so the tracker counts only while nothing is captured; the picture
            // is taken on the frame that reaches its threshold.
            if (!model.captured.value && model.documentTracker.track()) {
                val picture = image.compress(image)
                model.onImageCaptured(picture, Document(picture))
            }
        }

        /** Arms the auto-capture timeout (the feature config's initial capture delay); returns the timer's id. */
        fun scheduleAutoCaptureTimeout(model: DocumentScreenModel): Int =
            ServiceLocator.get(ITimer::class).schedule(ServiceLocator.get(IFeatureConfig::class).getInitialCaptureDelay()) {
                // Fires after the delay only if auto capture is still active and nothing was
                // captured; otherwise the timeout does nothing.
                if (model.autoCaptureActive.value && !model.captured.value) model.onAutoCaptureFailed()
            }
    }
}
