/*
 * Draws a white card with rounded top corners at the bottom of a full-screen box, over a strip
 * painted with the overlay background color. It stacks an optional title, an optional description,
 * the caller's content and an optional bottom text in a centered column. Each optional text is
 * emitted only when it is non-null, so a null value leaves no gap. Test tags on the column and on
 * each text let UI tests find them.
 */
package ixvilix.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.ixvilix.docv.sdk.R
import ixvilix.components.TextItem
import ixvilix.theme.ColorPalette
import ixvilix.theme.Typography2

/**
 * Because content is not the last parameter, Kotlin's trailing-lambda syntax cannot bind to it, so
 * callers must pass it by name or by position.
 */
@Composable
fun CameraOverlayBottomSheetCard(
    title: String? = null,
    description: String? = null,
    content: @Composable () -> Unit,
    bottomText: String? = null
) {
    // The full-screen outer box gives the sheet space to align to BottomCenter; without it the 40%
    // height and the bottom alignment would have nothing to measure against.
    Box(modifier = Modifier.fillMaxSize()) {
        // The sheet takes the lower 40% of the screen
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .fillMaxHeight(0.4f)
                .align(alignment = Alignment.BottomCenter)
                .background(ColorPalette.overlayBackground)
        ) {
            // Clip comes before the white background, so only the rounded shape is painted white
            // and the parent's overlay color shows at the corners; reversing the order would paint
            // square white corners.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.size_24),
                            topEnd = dimensionResource(R.dimen.size_24)
                        )
                    )
                    .background(Color.White)
            ) {
                // The test tag is applied before the padding, so the tagged node's bounds include
                // the padded area; only the sides and top are padded, which leaves no inset at the
                // bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .testTag("Bottom Sheet")
                        .padding(
                            start = dimensionResource(R.dimen.size_24),
                            end = dimensionResource(R.dimen.size_24),
                            top = dimensionResource(R.dimen.size_32)
                        ),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment
                        .CenterHorizontally
                ) {
                    // The block reads title directly rather than the lambda parameter; inside let
                    // both hold the same non-null value.
                    title?.let {
                        TextItem(
                            modifier = Modifier.testTag("Bottom Sheet Title"),
                            text = title,
                            style = Typography2.h3,
                            color=ColorPalette.titleText,
                            textAlign = TextAlign.Center
                        )
                    }
                    description?.let {
                        TextItem(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(R.dimen.size_8),
                                    bottom = dimensionResource(R.dimen.size_8)
                                )
                                .testTag("Bottom Sheet Description"),
                            text = description,
                            style = Typography2.body1,
                            color=ColorPalette.bodyText,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Caller content is always composed, placed after the description and before
                    // the bottom text, and centered horizontally like the texts.
                    content()

                    // The bottom text gets only top padding, so its spacing comes from above and
                    // it sits at the end of the column.
                    bottomText?.let {
                        TextItem(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.size_8))
                                .testTag("Bottom Sheet Bottom Text"),
                            text = bottomText,
                            style = Typography2.body2,
                            color = ColorPalette.bodyText,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
