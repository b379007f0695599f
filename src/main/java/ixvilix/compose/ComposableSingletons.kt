package ixvilix.compose

import androidx.compose.runtime.Composable
import ixvilix.navigation.HandleNavigation
import ixvilix.theme.AppTheme

// Singleton container for composables
object ComposableSingletons {

    // Composable to handle navigation
    val navigation: @Composable () -> Unit = { HandleNavigation() }

    // Composable wrapping navigation with the app theme
    val themedNavigation: @Composable () -> Unit = {
        AppTheme {
            // The theme must wrap navigation so every screen it renders reads the app theme
            // values.
            navigation()
        }
    }
}
