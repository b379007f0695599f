package ixvilix.viewfinder

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import ixvilix.theme.ColorPalette

@Composable
internal fun ViewFinderCutoutForSelfie() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawIntoCanvas { canvas ->
            val nativeCanvas = canvas.nativeCanvas

            // Create a new layer to enable clipping operations
            val checkPoint = nativeCanvas.saveLayer(null, null)

            // The margin is 20% of the width, so the radius below is 40% of the width: on a 1000px
            // canvas, (1000 - 200) / 2 = 400.
            val horizontalMargin = (size.width * 0.2).toFloat()

            // Draw scrim
            drawRect(color = ColorPalette.scrim)

            // Draw transparent cutout in the center
            val cutoutRadius = (size.width - horizontalMargin) / 2f
            // With no center given, the circle is drawn at the canvas center.
            drawCircle(
                color = Color.Transparent,
                radius = cutoutRadius,
                blendMode = BlendMode.Clear,
            )

            // Remove the layer
            nativeCanvas.restoreToCount(checkPoint)
        }
    }
}
