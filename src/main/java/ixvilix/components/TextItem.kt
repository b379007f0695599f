/*
 * Composable that forwards its arguments unchanged to Material Text; textAlign defaults to null
 * and maxLines to Int.MAX_VALUE, so the line count is unbounded unless a caller passes a limit.
 */
package ixvilix.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun TextItem(
    modifier: Modifier,
    text: String,
    style: TextStyle,
    color: Color,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        style = style,
    )
}
