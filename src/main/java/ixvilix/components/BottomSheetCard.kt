/*
 * Draws a white, full-size sheet card with only its top corners rounded, holding a centered title
 * and subtitle at the top. A weighted spacer pushes the caller's content and a type-specific
 * section to the bottom of the card. Caller content is always drawn, and the section after it
 * depends on bottomSheetType: PERMISSION adds a fixed camera-access message, RETRY_DIALOG adds
 * restartContent, and any other value adds nothing. Test tags on the text items let UI tests find
 * the title, subtitle and permission message.
 */
package ixvilix.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvilix.docv.sdk.R
import ixvilix.theme.AppTheme
import ixvilix.theme.ColorPalette

@Composable
fun BottomSheetCard(
    title: String,
    subTitle: String,
    bottomSheetType: BottomSheetType,
    content: @Composable () -> Unit = {},
    restartContent: @Composable () -> Unit = {},
) {
    // Filling the full height is what lets the weighted spacer below push content to the bottom;
    // zero elevation means no shadow is drawn under the card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        shape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.size_24),
                topEnd = dimensionResource(id = R.dimen.size_24)),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        // Top padding is zero because the title supplies its own size_32 top padding.
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.size_24),
                end = dimensionResource(id = R.dimen.size_24),
                top = 0.dp,
                bottom = dimensionResource(id = R.dimen.size_32)),
            verticalArrangement = Arrangement.Top
        ) {
            TextItem(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.size_32))
                    .align(Alignment.CenterHorizontally)
                    .testTag("Bottom sheet title"),
                text = title,
                style = AppTheme.typography.h3,
                color = ColorPalette.titleText,
                textAlign = TextAlign.Center
            )
            // A size_8 gap between title and subtitle; the subtitle adds another size_8 of bottom
            // padding below itself.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_8)))
            TextItem(
                modifier = Modifier
                    .testTag("Bottom sheet sub-title")
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = dimensionResource(id = R.dimen.size_8)),
                text = subTitle,
                style = AppTheme.typography.body1,
                color = ColorPalette.bodyText,
                textAlign = TextAlign.Center,
            )
            // weight(1F) takes all vertical space left after the fixed items, so content and the
            // type section sit at the bottom; with little space it shrinks towards zero height.
            Spacer(modifier = Modifier.weight(1F))
            content()
            // This branch runs after content(), so caller content always appears above the
            // permission message or restart content.
            when(bottomSheetType) {
                BottomSheetType.PERMISSION -> {
                    TextItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterHorizontally)
                            .testTag("Bottom sheet camera permission text"),
                        text = stringResource(R.string.CAMERA_ACCESS_REQUIRED),
                        style = AppTheme.typography.body2,
                        color = ColorPalette.bodyText,
                        textAlign = TextAlign.Center
                    )
                }
                // restartContent is only invoked for RETRY_DIALOG; for other types, passing it has
                // no visible effect.
                BottomSheetType.RETRY_DIALOG -> restartContent()
                else -> Unit
            }
        }
    }
}
