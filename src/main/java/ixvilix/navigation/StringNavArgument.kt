/*
 * Marks a navigation argument as a String with an empty default, which makes the argument optional
 * in the route.
 */
package ixvilix.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgument: (NavArgumentBuilder) -> Unit {

    override fun invoke (builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }

}
