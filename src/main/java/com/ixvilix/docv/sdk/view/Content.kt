package com.ixvilix.docv.sdk.view

import androidx.compose.runtime.Composable
import ixvilix.compose.ComposableSingletons

/** The SDK's screens: the navigation inside the app theme. */
@Composable
internal fun Content() = ComposableSingletons.themedNavigation()
