/*
 * Draws a full-screen scrim with a centred rounded-rectangle hole for document capture. The hole
 * is previewWidth() wide and previewWidth() times captureUiType.heightRatio() tall, converted from
 * dp to pixels with the current density. Scrim and hole are drawn into an offscreen layer so
 * BlendMode.Clear erases only the scrim pixels there, and the punched layer is then composited
 * over the content below.
 */
package ixvilix.viewfinder

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import ixvilix.camera.previewWidth
import ixvilix.capture.CaptureUiType
import ixvilix.theme.ColorPalette

@Composable
internal fun ViewFinderCutoutForDocument(captureUiType: CaptureUiType) {
    val density = LocalDensity.current
    val cutoutWidth = with(density) { previewWidth().toPx() }
    // For example, with previewWidth() at 300.dp, a heightRatio() of 0.6 and a density of 2, the
    // hole is 600px by 360px.
    val cutoutHeight = with(density) { (previewWidth() * captureUiType.heightRatio()).toPx() }

    Canvas(modifier = Modifier.fillMaxSize()) {
        drawIntoCanvas { canvas ->
            val nativeCanvas = canvas.nativeCanvas

            // Create a new layer to enable clipping operations
            val checkPoint = nativeCanvas.saveLayer(null, null)

            // Draw scrim
            drawRect(color = ColorPalette.scrim)

            // Calculate cutout position (centered)
            val cutoutX = (size.width - cutoutWidth) / 2f
            // Centring example: a 1080 by 1920 canvas with a 600 by 360 hole gives a topLeft of
            // (240, 780).
            val cutoutY = (size.height - cutoutHeight) / 2f

            // Draw transparent cutout with rounded corners
            drawRoundRect(
                color = Color.Transparent,
                topLeft = Offset(cutoutX, cutoutY),
                size = Size(cutoutWidth, cutoutHeight),
                cornerRadius = CornerRadius(8f),
                blendMode = BlendMode.Clear,
            )

            // Remove the layer
            nativeCanvas.restoreToCount(checkPoint)
        }
    }
}
