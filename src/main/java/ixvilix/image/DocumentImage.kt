/*
 * Wraps a Bitmap as a StepImage and shrinks it. compressBelowLimit first crops a centred band
 * sized by the document type's aspect ratio, then keeps cropping around the centre until the pixel
 * buffer is at most 3 MB. toByteArray encodes whatever image it holds as PNG.
 */
package ixvilix.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import com.ixvilix.docv.core.ui.DocumentType
import java.io.ByteArrayOutputStream

class DocumentImage(
    override val image: Bitmap,
    private val documentType: DocumentType? = null,
) : StepImage {

    override val width: Int = image.width
    override val height: Int = image.height

    override fun toByteArray(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 is ignored.
        image.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    override fun cropToCardArea(): DocumentImage {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            Resources.getSystem().displayMetrics,
        )

        // This is the band's height-to-width ratio; a null or unlisted type gives a square band.
        val aspectRatio = when (documentType) {
            DocumentType.DRIVINGLICENCE,
            DocumentType.IDCARD -> 0.6306075f

            DocumentType.UTILITYBILL,
            DocumentType.BANKSTATEMENT,
            DocumentType.RECEIPT -> 0.704f

            else -> 1f
        }

        // Example at display density 3: padding is 72 px, so a 1080 by 1920 RECEIPT frame gives
        // width 936, height about 659 and startY 630.
        val newWidth = (image.width - padding * 2f)
        // At most the image's height, so a landscape frame keeps the band inside the image.
        val newHeight = minOf(newWidth * aspectRatio, image.height.toFloat())
        val startX = padding.toInt()
        val startY = ((image.height.toFloat() - newHeight) / 2f).toInt()
        val croppedBitmap = Bitmap.createBitmap(
            image,
            startX,
            startY,
            newWidth.toInt(),
            newHeight.toInt(),
        )
        return DocumentImage(croppedBitmap)
    }

    fun cropAroundCenter(
        source: StepImage,
        centerPoint: Point,
        percentageTarget: Float,
    ): DocumentImage {
        // Each pass keeps 90% of each side, about 81% of the pixels, centred on centerPoint.
        val newWidth = source.image.width.toFloat() * percentageTarget
        val newHeight = source.image.height.toFloat() * percentageTarget
        val croppedBitmap = Bitmap.createBitmap(
            source.image,
            (centerPoint.x - newWidth / 2f).toInt(),
            (centerPoint.y - newHeight / 2f).toInt(),
            newWidth.toInt(),
            newHeight.toInt(),
        )
        return DocumentImage(
            croppedBitmap,
            documentType,
        )
    }

    /**
     * Measures the uncompressed pixel buffer through byteCount, not the PNG size; at 4 bytes per
     * pixel a 2000 by 1500 bitmap counts as 12 MB.
     */
    fun sizeInMegabytes(source: StepImage): Float {
        // 1,000,000 bytes per megabyte
        return source.image.byteCount / 1_000_000f
    }

    override fun compress(source: StepImage) = compressBelowLimit(
        source = source,
    )

    fun compressBelowLimit(source: StepImage): StepImage {
        val maxImageSizeInMB: Float = 3f
        var image = source.cropToCardArea()
        // Each 0.9 pass keeps about 81% of the bytes, so that 12 MB example needs seven passes to
        // reach 3 MB or less.
        while (sizeInMegabytes(image) > maxImageSizeInMB) {
            val centerPoint = Point(image.width / 2, image.height / 2)
            image = cropAroundCenter(image, centerPoint, 0.9f)
        }
        return image
    }
}
