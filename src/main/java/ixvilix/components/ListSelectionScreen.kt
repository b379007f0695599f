/*
 * Builds a selection screen from a ScreenViewModel as a ConstraintLayout with three stacked slots:
 * a title, a selection list and a Continue button. It reads an isBackNavigation flag from the
 * navigation state and passes it to SelectionList. The title text comes from viewModel.titleRes.
 * Pressing Continue hands the NavController to viewModel.onContinue, and selectedItem decides
 * whether the button is enabled.
 */
package ixvilix.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.ScreenViewModel
import ixvilix.theme.ColorPalette
import ixvilix.theme.Typography2

@Composable
fun ListSelectionView(
    navController: NavController,
    viewModel: ScreenViewModel
) {
    // The flag comes from the current back stack entry's savedStateHandle, and a missing key
    // yields false. The !! requires a current entry to exist when this composes.
    val isBackNavigation = (navController.currentBackStackEntry!!.savedStateHandle
        .get<Boolean>("isBackNavigation") ?: false)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .padding(bottom = dimensionResource(R.dimen.default_bottom_padding))
    ) {
        // The title is pinned to the parent top and the button to the parent bottom. The body is
        // then stretched between them.
        val (title, body, button) = createRefs()
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.size_24),
                    vertical = 0.dp
                )
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            verticalArrangement = Arrangement.Top
        ) {
            ListSelectionScreenTitle(stringResource(viewModel.titleRes))
        }
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.size_16))
                .constrainAs(body) {
                    // Linking the body's top to title.bottom and its bottom to button.top,
                    // together with fillToConstraints below, makes the list take exactly the
                    // height left between the title and the button. It also shrinks the list
                    // rather than letting it overlap either one.
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(button.top)
                    height = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top
        ) {
            SelectionList(viewModel, isBackNavigation)
        }
        Column(
            modifier = Modifier
                .height(dimensionResource(R.dimen.button_height))
                .padding(
                    horizontal = dimensionResource(R.dimen.size_24),
                    vertical = 0.dp
                )
                .constrainAs(button) {
                    // Only bottom and start are linked here, so the button's horizontal extent
                    // comes from its own modifier chain rather than from an end constraint.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            verticalArrangement = Arrangement.Top
        ) {
            // Continue stays disabled until the second element of selectedItem is non-empty, so
            // an empty selection can never reach onContinue.
            ButtonWithCornerRadius(
                onClick = { viewModel.onContinue(navController) },
                stringResource(R.string.CONTINUE_BUTTON),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .testTag("Jurisdiction selection continue button"),
                enabled = viewModel.selectedItem.value.second.isNotEmpty()
            )
        }
    }
}

@Composable
fun ListSelectionScreenTitle(text: String) {
    TextItem(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("Country selection title"),
        text,
        Typography2.typography.h3,
        ColorPalette.primaryText,
        TextAlign.Start
    )
    // This 32-unit dimension spacer is part of the title composable. Every caller therefore gets
    // the same gap between the title and whatever follows it.
    Spacer(Modifier.height(dimensionResource(R.dimen.size_32)))
}
