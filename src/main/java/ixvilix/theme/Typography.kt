/*
 * Defines the SDK's Material typography with four text styles and exposes it through Typography2,
 * whose getters read from the same IxvilixTypography instance, so both access paths give identical
 * styles.
 */
package ixvilix.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles not set here keep the Typography constructor's defaults.
 */
val IxvilixTypography = Typography(
    h3 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 32.sp),
    h5 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 24.sp),
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp),
    body2 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp),
)

/** The theme's typography, read as `Typography2.typography.h3` or `Typography2.h3`. */
object Typography2 {
    val typography = IxvilixTypography
    // Typography2 has no h5 getter, so h5 is read as typography.h5.
    val h3 get() = typography.h3
    val body1 get() = typography.body1
    val body2 get() = typography.body2
}
