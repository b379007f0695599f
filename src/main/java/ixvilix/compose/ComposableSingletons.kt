package ixvilix.compose

import androidx.compose.runtime.Composable
import ixvilix.navigation.HandleNavigation
import ixvilix.theme.AppTheme

// Singleton container for composables
object ComposableSingletons {

    // Composable to handle navigation
    val lambda1: @Composable () -> Unit = { HandleNavigation() }

    // Composable wrapping navigation with the app theme
    val lambda2: @Composable () -> Unit = {
        AppTheme {
            // The theme must wrap navigation so every screen it renders reads the app theme
            // values.
            lambda1()
        }
    }
}
