/*
 * Marks a navigation argument as Boolean; usable wherever a NavArgumentBuilder configuration
 * lambda is expected.
 */
package ixvilix.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object BoolNavArgument: (NavArgumentBuilder) -> Unit {

    override fun invoke (builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
    }

}
