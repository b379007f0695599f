// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite), whose native
// runtime does not load on the JVM. It takes any model buffer and does not execute it: for an input
// image tensor [1][h][w][3] (0..1) it scores class 0 as how far the mean brightness of the centre
// (card-sized) region lies from that of its surroundings, and the other classes 0.
package org.tensorflow.lite

import java.nio.ByteBuffer

class Interpreter(model: ByteBuffer) {
    private var closed = false

    init {
        require(model.capacity() > 0) { "empty model" }
    }

    fun run(input: Any, output: Any) {
        check(!closed) { "Interpreter closed" }
        @Suppress("UNCHECKED_CAST")
        val image = (input as Array<Array<Array<FloatArray>>>)[0]
        val scores = (output as Array<FloatArray>)[0]
        val h = image.size
        val w = image[0].size
        var inside = 0f
        var outside = 0f
        var insideCount = 0
        for (y in 0 until h) for (x in 0 until w) {
            val luminance = image[y][x].average().toFloat()
            if (x in w / 8 until w - w / 8 && y in h * 3 / 10 until h - h * 3 / 10) {
                inside += luminance; insideCount++
            } else {
                outside += luminance
            }
        }
        scores.fill(0f)
        scores[0] = kotlin.math.abs(inside / insideCount - outside / (w * h - insideCount))
    }

    fun close() {
        closed = true
    }
}
