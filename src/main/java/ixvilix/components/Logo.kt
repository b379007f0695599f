package ixvilix.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

/** The customer's logo, from the drawable [logoResId] the workflow theme names. */
@Composable
fun Logo(modifier: Modifier, logoResId: Int) {
    // A null contentDescription makes accessibility services treat the logo as decorative; the tag
    // lets tests find it.
    Image(painterResource(logoResId), contentDescription = null, modifier = modifier.testTag("Logo"))
}
