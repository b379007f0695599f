/*
 * Draws a full-width bar holding a tappable back arrow and label. A tap runs the Action from
 * ServiceLocator, flags the previous back stack entry with isBackNavigation, and pops the current
 * destination off navController's stack.
 */
package ixvilix.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixvilix.docv.sdk.R
import ixvilix.analytics2.Action
import ixvilix.di.ServiceLocator
import ixvilix.theme.ColorPalette

@Composable
fun BackNavigationTopAppBar(
    navController: NavController,
    backgroundColor: Color = Color.Transparent,
) {
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickable comes before padding in the modifier chain, so the padding around the icon and
        // label is part of the tap target.
        Row(
            modifier = Modifier
                .clickable {
                    // Runs before any navigation, so the action fires even when there is nowhere
                    // to go back to.
                    ServiceLocator.get<Action>().execute()
                    // Written to the entry below the current one before the pop, because after
                    // popBackStack that entry becomes current and previousBackStackEntry would
                    // point further down. With no previous entry the flag is skipped but the pop
                    // still runs.
                    navController.previousBackStackEntry?.savedStateHandle?.set("isBackNavigation", true)
                    navController.popBackStack()
                }
                .padding(
                    horizontal = dimensionResource(R.dimen.size_24),
                    vertical = dimensionResource(R.dimen.size_16),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = "Back",
            )
            Text(
                text = stringResource(R.string.BACK_BUTTON),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.size_8)),
                color = ColorPalette.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp,
            )
        }
    }
}
