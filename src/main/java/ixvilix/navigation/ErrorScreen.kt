/*
 * The error screen and the holder it reads from. A caller stores an IxvilixError in ErrorState
 * before navigating here. The screen shows a title and the error's message. Its button returns
 * RESULT_CANCELED with the error's code and message as extras under the done package's keys, then
 * finishes the activity.
 */
package ixvilix.navigation

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.sdk.R
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.TextItem
import ixvilix.done.SDK_ERROR_CODE
import ixvilix.done.SDK_RESPONSE_MESSAGE
import ixvilix.theme.ColorPalette
import ixvilix.theme.Typography2

/** The error that stopped the verification, set before navigating to the error screen. */
internal object ErrorState {
    @Volatile
    var error: IxvilixError? = null
}

/** Tells the person the verification could not go on; its button hands the error back to the host. */
@Composable
internal fun ErrorScreen() {
    // The screen needs an Activity as its context, to set the result and finish.
    val activity = LocalContext.current as Activity
    // With no stored error, a default IxvilixError is used. Its message may be null, and a null
    // message shows as empty text.
    val error = ErrorState.error ?: IxvilixError()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(dimensionResource(R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.size_16)),
    ) {
        TextItem(Modifier, stringResource(R.string.ERROR_SCREEN_TITLE), Typography2.typography.h3, ColorPalette.primaryText)
        TextItem(Modifier, error.message.orEmpty(), Typography2.typography.body1, ColorPalette.primaryText)
        ButtonWithCornerRadius({
            // RESULT_CANCELED tells the host the verification did not complete. The extras let it
            // read why.
            activity.setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra(SDK_ERROR_CODE, error.code).putExtra(SDK_RESPONSE_MESSAGE, error.message),
            )
            activity.finish()
        }, stringResource(R.string.CONTINUE_BUTTON), modifier = Modifier.testTag("Error button"))
    }
}
