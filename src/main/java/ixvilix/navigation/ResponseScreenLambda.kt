package ixvilix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ixvilix.done.DoneScreen

/**
 * Registered as a composable route destination; invoke renders the screen for one back stack
 * entry.
 */
internal object ResponseScreenLambda {

    @Composable
    operator fun invoke (entry: NavBackStackEntry) {
        HandleBackPress()
        val responseCode =
                entry.arguments?.getInt("Response code")
        val responseMessage =
                entry.arguments?.getString("Response message")
        val responseType =
                entry.arguments?.getString("Response type")
        if (responseCode != null) {
            // Only a present code shows the done screen; message and type must then also be
            // present, or the non-null assertions throw.
            DoneScreen(responseCode, responseMessage!!, responseType!!)
        }
    }

}
