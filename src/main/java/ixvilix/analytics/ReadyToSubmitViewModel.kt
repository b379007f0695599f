/*
 * Holds screen state for the VERIFICATION step and turns the latest captured image into a cropped
 * document preview. Compose state holders carry the step index, title, capture status and loading
 * flag. getCurrentCaptureType maps the session's document type to a capture UI type. cropCapture
 * maps a capture type back to a document type to choose an aspect ratio, then cuts a centred band
 * from the newest matching image. The companion maps capture types to title strings.
 */
package ixvilix.analytics

import androidx.compose.runtime.mutableStateOf
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.SessionImageType
import com.ixvilix.docv.sdk.R
import ixvilix.auth.StepType
import ixvilix.capture.CaptureStatus
import ixvilix.di.ServiceLocator
import ixvilix.capture.CaptureUiType
import ixvilix.navigation.session.NavigationSessionKeys

class ReadyToSubmitViewModel : ScreenViewModel(StepType.VERIFICATION) {
    /**
     * Resolved once at construction and read by both getCurrentCaptureType and cropCapture.
     */
    val session = ServiceLocator.resolve(ISession::class)
    val sessionKey = NavigationSessionKeys.createKey()
    val stepIndex = mutableStateOf(0)
    val pageTitle = mutableStateOf("")
    val captureStatus = mutableStateOf(CaptureStatus.SUCCESS)
    val loading = mutableStateOf(false)
    /**
     * A plain var, not Compose state, so changing it does not trigger recomposition.
     */
    var finished = false

    /**
     * Passport, visa and travel document keep their own capture type; every other document type is
     * treated as a document front.
     */
    fun getCurrentCaptureType(): CaptureUiType {
        return when (session.documentType) {
            DocumentType.PASSPORT -> CaptureUiType.PASSPORT
            DocumentType.VISA -> CaptureUiType.VISA
            DocumentType.TRAVEL_DOCUMENT -> CaptureUiType.TRAVEL_DOCUMENT
            else -> CaptureUiType.DOCUMENT_FRONT
        }
    }

    /**
     * Returns null when no image of the matching kind has been captured; otherwise it crops the
     * last captured image.
     */
    fun cropCapture(captureUiType: CaptureUiType): Bitmap? {
        val cropPaddingDp = 24
        // Front and back both map to DRIVERS_LICENSE and so get the card ratio; SELFIE maps to
        // null, which reaches the else branch below with ratio 1.
        val documentType = when (captureUiType) {
            CaptureUiType.DOCUMENT_FRONT,
            CaptureUiType.DOCUMENT_BACK,
            -> DocumentType.DRIVERS_LICENSE
            CaptureUiType.PASSPORT -> DocumentType.PASSPORT
            CaptureUiType.VISA -> DocumentType.VISA
            CaptureUiType.TRAVEL_DOCUMENT -> DocumentType.TRAVEL_DOCUMENT
            CaptureUiType.SELFIE -> null
        }
        // Passport, visa and travel document captures fall to the else branch and read
        // DOCUMENT_FRONT images.
        val captured = when (captureUiType) {
            CaptureUiType.DOCUMENT_BACK -> session.captured(SessionImageType.DOCUMENT_BACK)
            CaptureUiType.SELFIE -> session.captured(SessionImageType.SELFIE)
            else -> session.captured(SessionImageType.DOCUMENT_FRONT)
        }
        if (captured.isEmpty()) return null
        val image = captured.last().image

        // Converts 24 dp to pixels with the system display metrics; for example, at density 3.0
        // this gives 72 px on each side.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            cropPaddingDp.toFloat(),
            Resources.getSystem().displayMetrics,
        )

        // The ratio is crop height per unit of width. The passport and visa ratio works out to
        // 0.704.
        val documentAspectRatio: Float = when (documentType) {
            DocumentType.DRIVERS_LICENSE,
            DocumentType.VOTER_ID,
            DocumentType.TAX_ID,
            DocumentType.TRAVEL_DOCUMENT,
            DocumentType.RESIDENCE_PERMIT,
            DocumentType.MILITARY_ID,
            DocumentType.HEALTH_CARD,
            -> 0.6306075f
            DocumentType.PASSPORT,
            DocumentType.VISA,
            DocumentType.NONE,
            -> 0.88f / 1.25f
            else -> 1f
        }

        // Worked example: a 1080 px wide image with 72 px padding gives a width of 936 and, with
        // the card ratio, a height of about 590. The top offset is (image height − 590) / 2, so
        // the band is vertically centred. The image must be at least cropHeight tall, or
        // Bitmap.createBitmap rejects the rectangle.
        val cropWidth = image.width - (padding * 2f)
        val cropHeight = cropWidth * documentAspectRatio

        return Bitmap.createBitmap(
            image,
            padding.toInt(),
            ((image.height - cropHeight) / 2f).toInt(),
            cropWidth.toInt(),
            cropHeight.toInt(),
        )
    }

    companion object {
        /**
         * TRAVEL_DOCUMENT shares the front ID title with DOCUMENT_FRONT, while passport and visa
         * each have their own title.
         */
        fun getCaptureTitleRes(captureUiType: CaptureUiType): Int {
            return when (captureUiType) {
                CaptureUiType.PASSPORT -> R.string.PASSPORT_TITLE
                CaptureUiType.VISA -> R.string.VISA
                CaptureUiType.DOCUMENT_FRONT,
                CaptureUiType.TRAVEL_DOCUMENT,
                -> R.string.FRONT_ID_TITLE
                CaptureUiType.DOCUMENT_BACK -> R.string.BACK_ID_TITLE
                CaptureUiType.SELFIE -> R.string.SELFIE_TITLE
            }
        }
    }
}
