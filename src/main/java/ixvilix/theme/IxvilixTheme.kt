/*
 * Applies IxvilixTypography to the given content through MaterialTheme, and exposes that same
 * typography for direct reads.
 */
package ixvilix.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = IxvilixTypography,
        content = content
    )
}

/** Read as `AppTheme.typography` by components. */
object AppTheme {
    val typography = IxvilixTypography
}
