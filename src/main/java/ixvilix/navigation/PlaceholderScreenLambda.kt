/*
 * Singleton destination content that calls handleBackPress and then renders PlaceholderScreen,
 * which needs no controller or arguments.
 */
package ixvilix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ixvilix.done.PlaceholderScreen

internal object PlaceholderScreenLambda {

    @Composable
    operator fun invoke (entry: NavBackStackEntry) {
        handleBackPress()
        PlaceholderScreen()
    }

}
