/*
 * Turns NavHostScreen into destination content: each composition calls handleBackPress, then
 * renders NavHostScreen with the controller captured at construction.
 */
package ixvilix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ixvilix.done.NavHostScreen

internal class NavHostScreenLambda(
        private val controller: NavHostController
) {

    @Composable
    operator fun invoke (entry: NavBackStackEntry) {
        handleBackPress()
        NavHostScreen(controller)
    }

}
