// Stand-in for the camera device, where CameraX runs but no camera delivers frames (Robolectric).
// Registered in the ServiceLocator as CameraX's ImageReaderProxyProvider, it replaces the image
// reader behind the SDK's ImageAnalysis use case: push(bitmap) delivers the Bitmap's pixels as an
// RGBA_8888 frame through CameraX's own analysis pipeline to the SDK's analyser.
package ixvilix.stub

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.Image
import android.view.Surface
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.nio.ByteBuffer
import java.util.concurrent.Executor

@Suppress("RestrictedApi")
class StandInCamera : ImageReaderProxyProvider {
    private val readers = java.util.concurrent.CopyOnWriteArrayList<Reader>()

    override fun newInstance(width: Int, height: Int, format: Int, queueDepth: Int, usage: Long): ImageReaderProxy =
        Reader(width, height, format, queueDepth).also { readers += it }

    /** Delivers [bitmap] as the next frame of the most recently bound analysis; false if none is bound. */
    fun push(bitmap: Bitmap): Boolean = readers.lastOrNull()?.push(Frame(bitmap)) != null

    private class Frame(bitmap: Bitmap) : ImageProxy {
        private val w = bitmap.width
        private val h = bitmap.height
        // copyPixelsToBuffer is the inverse of the copyPixelsFromBuffer the analyser uses.
        private val pixels = ByteBuffer.allocateDirect(w * h * 4).also { bitmap.copyPixelsToBuffer(it); it.rewind() }
        private var crop = Rect(0, 0, w, h)

        /**
         * Closing does nothing here, so a closed frame stays readable, unlike a CameraX
         * ImageProxy, which releases its image on close.
         */
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = PixelFormat.RGBA_8888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = w * 4
            override fun getPixelStride() = 4
            override fun getBuffer(): ByteBuffer = pixels
        })
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = System.nanoTime()
            override fun getRotationDegrees() = 0
            override fun getSensorToBufferTransformMatrix() = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image? = null
    }

    private class Reader(private val w: Int, private val h: Int, private val format: Int, private val maxImages: Int) : ImageReaderProxy {
        /**
         * Acquiring never fails here, whatever maxImages is, unlike Android's ImageReader, which
         * throws IllegalStateException when maxImages images are already acquired and not yet
         * closed.
         */
        private val queue = ArrayDeque<ImageProxy>()
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null
        private val surface = Surface(SurfaceTexture(0))

        fun push(image: ImageProxy) {
            val (l, e) = synchronized(this) { queue.addLast(image); listener to executor }
            if (l != null && e != null) e.execute { l.onImageAvailable(this) }
        }

        @Synchronized override fun acquireLatestImage(): ImageProxy? {
            var last: ImageProxy? = null
            while (queue.isNotEmpty()) { last?.close(); last = queue.removeFirst() }
            return last
        }
        @Synchronized override fun acquireNextImage(): ImageProxy? = queue.removeFirstOrNull()
        override fun close() {}
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getImageFormat() = format
        override fun getMaxImages() = maxImages
        override fun getSurface(): Surface = surface
        @Synchronized override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            this.listener = listener; this.executor = executor
        }
        @Synchronized override fun clearOnImageAvailableListener() { listener = null; executor = null }
    }
}
