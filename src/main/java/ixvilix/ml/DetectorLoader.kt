package ixvilix.ml

import android.content.Context
import android.graphics.Bitmap
import com.ixvilix.docv.sdk.R
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import kotlinx.serialization.json.Json
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer

/**
 * The document detector: the model's config (res/raw/ml_data_config.json) and an interpreter over
 * the model file (assets/document_detector.tflite). [useGpu] is kept for the delegate choice; the
 * model runs on the CPU.
 */
class DetectorLoader(@Suppress("UNUSED_PARAMETER") useGpu: Boolean) {
    private val context = ServiceLocator.get(Context::class)
    private val logger = ServiceLocator.get(Logger::class)

    /**
     * Declared before the init block so the config is already read when the init log reads it
     * through InitResultMessage.
     */
    val config: MLDataConfig = context.resources.openRawResource(R.raw.ml_data_config).use {
        Json.decodeFromString(MLDataConfig.serializer(), it.readBytes().decodeToString())
    }

    val interpreter: Interpreter

    init {
        logger.log(InterpreterInitMessage)
        val model = context.assets.open(MODEL_FILE).use { it.readBytes() }
        // put leaves the buffer's position at its end; rewind sets it back to 0 so the interpreter
        // reads the model from its first byte.
        interpreter = Interpreter(ByteBuffer.allocateDirect(model.size).put(model).apply { rewind() })
        logger.log(InitResultMessage(this))
    }

    /** The model's score for the config's first class (the document) in [bitmap], from 0 to 1. */
    fun documentScore(bitmap: Bitmap): Double {
        // Scaled to 64×64 whatever the bitmap's aspect ratio, with filtering on.
        val scaled = Bitmap.createScaledBitmap(bitmap, INPUT_SIZE, INPUT_SIZE, true)
        val input = Array(1) {
            Array(INPUT_SIZE) { y ->
                Array(INPUT_SIZE) { x ->
                    val pixel = scaled.getPixel(x, y)
                    // R, G and B of the ARGB pixel, each scaled to 0..1, with alpha dropped.
                    // Example: 0xFF336699 gives 0.2, 0.4, 0.6.
                    floatArrayOf((pixel shr 16 and 0xff) / 255f, (pixel shr 8 and 0xff) / 255f, (pixel and 0xff) / 255f)
                }
            }
        }
        // One row with one score per class in the config.
        val output = Array(1) { FloatArray(config.numClasses) }
        // All callers share one interpreter, so runs are taken one at a time.
        synchronized(interpreter) { interpreter.run(input, output) }
        return output[0][0].toDouble()
    }

    private companion object {
        const val MODEL_FILE = "document_detector.tflite"
        const val INPUT_SIZE = 64
    }
}
