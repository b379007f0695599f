/*
 * Lists the model's accepted document types under a search field and stores a tapped entry as the
 * model's selected pair, holding the item twice. The search text and the selection live in model
 * state, so typing or tapping recomposes the list and moves the highlight. An empty pair means
 * nothing is chosen. That reset happens only on forward navigation.
 */
package ixvilix.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.ScreenViewModel
import ixvilix.theme.AppTheme
import ixvilix.theme.ColorPalette

/**
 * The model's items under a search field; a tap chooses an item. A first visit starts with nothing
 * chosen, a return (back navigation) keeps the earlier choice. With no items, the model's
 * empty-list message shows instead.
 */
@Composable
fun SelectionList(viewModel: ScreenViewModel, isBackNavigation: Boolean) {
    // Keyed on Unit, the reset runs once when the list enters composition, not on every
    // recomposition; on back navigation the earlier pair stays and its item is still highlighted.
    LaunchedEffect(Unit) { if (!isBackNavigation) viewModel.selectedItem.value = "" to "" }
    val items = viewModel.getAcceptedDocumentTypes()
    val padding = Modifier.padding(horizontal = dimensionResource(R.dimen.size_24))
    // The check is on the unfiltered list: with no accepted types at all only the message shows,
    // while a query that matches nothing still shows the field and an empty list.
    if (items.isEmpty()) {
        TextItem(padding.testTag("Empty list message"), stringResource(viewModel.errorMessageRes), AppTheme.typography.body1, ColorPalette.bodyText)
        return
    }
    Column {
        OutlinedTextField(
            value = viewModel.searchQuery.value,
            onValueChange = { viewModel.searchQuery.value = it },
            placeholder = { Text(stringResource(viewModel.searchHintRes)) },
            modifier = padding.fillMaxWidth().testTag("Search field"),
        )
        TextItem(Modifier.fillMaxWidth().then(padding).padding(vertical = dimensionResource(R.dimen.size_16)), stringResource(viewModel.supportedTypesLabelRes), AppTheme.typography.body2, ColorPalette.bodyText)
        LazyColumn {
            // Filtering is a case-insensitive substring match, e.g. the query "pass" keeps
            // "Passport", and an empty query keeps every item.
            items(items.filter { it.contains(viewModel.searchQuery.value, ignoreCase = true) }) { item ->
                val chosen = viewModel.selectedItem.value.first == item
                TextItem(
                    Modifier.fillMaxWidth()
                        .background(if (chosen) ColorPalette.disabledButton else ColorPalette.primaryButtonText)
                        .clickable { viewModel.selectedItem.value = item to item }
                        .then(padding).padding(vertical = dimensionResource(R.dimen.size_16)),
                    item, AppTheme.typography.body1, ColorPalette.primaryText,
                )
            }
        }
    }
}
