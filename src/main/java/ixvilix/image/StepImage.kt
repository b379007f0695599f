package ixvilix.image

import android.graphics.Bitmap

/** An image taken in a step (document side or selfie), as stored in the session and uploaded. */
interface StepImage {
    val image: Bitmap
    val width: Int
    val height: Int

    /** The encoded image, as uploaded. */
    fun toByteArray(): ByteArray

    fun cropToCardArea(): StepImage

    fun compress(parcel: StepImage): StepImage
}
