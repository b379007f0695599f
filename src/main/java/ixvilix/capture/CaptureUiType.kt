package ixvilix.capture

import androidx.annotation.RawRes
import com.ixvilix.docv.sdk.R

/** What a capture screen photographs; sizes its viewfinder cutout. */
enum class CaptureUiType {
    DOCUMENT_FRONT, DOCUMENT_BACK, PASSPORT, VISA, TRAVEL_DOCUMENT, SELFIE;

    /** Cutout height over width: an ID-1 card, a passport page, a round selfie. */
    fun heightRatio(): Float = when (this) {
        // An ID-1 card is 53.98 by 85.6 mm, and 53.98 / 85.6 ≈ 0.6306.
        DOCUMENT_FRONT, DOCUMENT_BACK, TRAVEL_DOCUMENT -> 0.6306075f
        // 0.88 / 1.25 = 0.704, the passport page's height over its width.
        PASSPORT, VISA -> 0.88f / 1.25f
        SELFIE -> 1f
    }

    /** Width over height, as Modifier.aspectRatio takes it. */
    fun aspectRatio(): Float = 1f / heightRatio()

    /** The animation played when auto capture fails over to manual. */
    @RawRes
    fun animationResId(): Int = R.raw.auto_capture_failure
}
