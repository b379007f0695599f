/*
 * Callable object whose every call starts a coroutine in a new MainScope that navigates to route
 * error_screen.
 */
package ixvilix.components

import androidx.navigation.NavController
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LaunchErrorNavigation(val navController: NavController): () -> Unit {
    override fun invoke() {
        MainScope().launch {
            navController.navigate(
                route = "error_screen",
            )
        }
    }
}
