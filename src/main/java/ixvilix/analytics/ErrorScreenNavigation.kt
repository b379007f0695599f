/*
 * Wraps a NavController to send the user to the "error_screen" route.
 */
package ixvilix.analytics

import androidx.navigation.NavController

class ErrorScreenNavigation(private val navController: NavController) {

    fun navigateToErrorScreen() {
        navController.navigate("error_screen")
    }
}
