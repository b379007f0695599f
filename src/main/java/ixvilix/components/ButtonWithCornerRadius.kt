/*
 * Draws a full-width, fixed-height button with rounded corners, no elevation and a centered label.
 * Taps pass through a debounce wrapper bound to the composition's coroutine scope before reaching
 * onClick. Default colors are resolved when the call is made, from theme color strings parsed with
 * Android's parser. The disabled state uses the palette's disabled colors for both the background
 * and the label.
 */
package ixvilix.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.ixvilix.docv.core.internal.patterns.debounce.debounce
import com.ixvilix.docv.sdk.R
import ixvilix.theme.AppTheme
import ixvilix.theme.ColorPalette
import ixvilix.theme.ThemeHolder

/**
 * A theme color string that parseColor cannot read makes it throw IllegalArgumentException while
 * the defaults are evaluated, before anything is drawn.
 */
@Composable
fun ButtonWithCornerRadius(
    onClick: () -> Unit,
    buttonTitle: String,
    // Colors come from the workflow theme when it defines them, otherwise from the palette
    textColor: Color = ThemeHolder.workflowTheme?.primaryButtonTextColor
        ?.let { Color(android.graphics.Color.parseColor(it)) } ?: ColorPalette.primaryButtonText,
    backgroundColor: Color = ThemeHolder.workflowTheme?.primaryButtonColor
        ?.let { Color(android.graphics.Color.parseColor(it)) } ?: ColorPalette.primaryButton,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // This scope is tied to the composition, so any coroutine the debounce starts in it is
    // cancelled when the button leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    val debouncedOnClick = onClick.debounce(coroutineScope = coroutineScope)
    // The caller's modifier comes first in the chain, and the full width and button_height are
    // applied after it.
    Button(
        onClick = debouncedOnClick,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.button_height)),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = dimensionResource(id = R.dimen.size_0),
            pressedElevation = dimensionResource(id = R.dimen.size_0),
        ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_8)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = textColor,
            disabledBackgroundColor = ColorPalette.disabledButton,
            disabledContentColor = ColorPalette.disabledButtonText
        ),
    ) {
        // The label gets an explicit color, so it repeats the enabled check here instead of
        // relying on the button's disabledContentColor.
        TextItem(
            modifier = Modifier.wrapContentSize(),
            text = buttonTitle,
            style = AppTheme.typography.h5,
            color = if (enabled) textColor else ColorPalette.disabledButtonText,
            textAlign = TextAlign.Center
        )
    }
}
