/*
 * Reads the isInstructionsForSelfie flag from the entry and, after calling HandleBackPress, passes
 * it with the controller to CaptureInstructionsScreen.
 */
package ixvilix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ixvilix.done.CaptureInstructionsScreen

internal class SelfieInstructionsLambda(
        private val controller: NavHostController
) {

    @Composable
    operator fun invoke (entry: NavBackStackEntry) {
        val isForSelfie =
                entry.arguments?.getBoolean("isInstructionsForSelfie")
        HandleBackPress()
        // This is null only when the entry has no arguments, because Bundle.getBoolean returns
        // false for a missing key.
        if (isForSelfie != null) {
            CaptureInstructionsScreen(controller, isForSelfie)
        }
    }

}
