package ixvilix.image

import android.graphics.Bitmap

/** An image captured for a step of the verification. */
interface StepImage {
    val image: Bitmap
    val width: Int
    val height: Int

    fun toByteArray(): ByteArray

    fun cropToCardArea(): StepImage

    /**
     * Takes its input as source rather than working on the receiver.
     */
    fun compress(source: StepImage): StepImage
}
