package ixvilix.theme

import androidx.compose.ui.graphics.Color

/**
 * The SDK's colours, and the capture timeouts (milliseconds) that InstructionViewModel's
 * captureTimeoutMs picks from by document type.
 */
object ColorPalette {
    val titleText = Color(0xFF1A1A1A)
    /**
     * primaryText and textColor are titleText, so changing titleText changes all three.
     */
    val primaryText = titleText
    val textColor = titleText
    val bodyText = Color(0xFF4A4A4A)
    val primaryButton = Color(0xFF1565C0)
    val primaryButtonText = Color.White
    val disabledButton = Color(0xFFE0E0E0)
    val disabledButtonText = Color(0xFF8A8A8A)
    /** Dims the camera preview around the cutout and behind the bottom sheet. */
    val scrim = Color(0x99000000)
    /**
     * Same colour as scrim: alpha 0x99 is 153/255, about 60% opaque black.
     */
    val overlayBackground = scrim
    /** Selfie cutout border once captured; white while capturing. */
    val capturedBorder = Color(0xFF2E7D32)

    /**
     * In milliseconds: 15_000 is 15 seconds, and 30_000 is 30.
     */
    const val DEFAULT_TIMEOUT = 15_000L
    const val DRIVERS_LICENSE_TIMEOUT = 20_000L
    const val PASSPORT_TIMEOUT = 25_000L
    const val EXTENDED_TIMEOUT = 30_000L
}
