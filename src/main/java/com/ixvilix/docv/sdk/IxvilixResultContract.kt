/*
 * Bridges a host activity and the SDK's verification activity through the AndroidX Activity Result
 * API. The registration in initialize is chained after startSession through then, so the launcher
 * comes from the session's result. The launcher opens VerificationActivity, and on its return
 * parseResult reads the transaction id from the session in the ServiceLocator to pick Error,
 * Complete or Exception. initialize must therefore run before the launcher is used.
 */
package com.ixvilix.docv.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.ixvilix.docv.core.ICore
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.view.VerificationActivity
import ixvilix.di.ServiceLocator
import ixvilix.done.SDK_ERROR_CODE
import ixvilix.done.SDK_RESPONSE_MESSAGE

/**
 * Launches the SDK's activity for a workflow and turns what its done or error screen puts in the
 * result into an [IxvilixResult].
 */
open class IxvilixResultContract(private val core: ICore) : ActivityResultContract<IxvilixWorkflow, IxvilixResult>() {

    /** Starts the session for [input], then registers this contract with the activity's result registry. */
    suspend fun initialize(
        context: ComponentActivity,
        input: IxvilixWorkflow,
        callback: (IxvilixResult) -> Unit,
    ): Either<ActivityResultLauncher<IxvilixWorkflow>, IxvilixError> =
        core.startSession(input).then {
            // This registers on the registry directly rather than through
            // registerForActivityResult, so it is not tied to the activity's lifecycle, and the
            // launcher has to be unregistered by whoever holds it.
            context.activityResultRegistry.register(REGISTRY_KEY, this, ActivityResultCallback { callback(it) })
        }

    /**
     * The workflow input is not put into the intent; the activity reaches it only through the
     * session started in initialize.
     */
    override fun createIntent(context: Context, input: IxvilixWorkflow): Intent =
        Intent(context, VerificationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): IxvilixResult {
        val transactionId = ServiceLocator.get(ISession::class).transactionIdOrNull()
        return when {
            // An error-code extra wins over resultCode, so a result from the error screen is an
            // Error even with RESULT_OK. A missing message becomes empty, and a missing code
            // becomes 0.
            intent?.hasExtra(SDK_ERROR_CODE) == true -> IxvilixResult.Error(
                intent.getStringExtra(SDK_RESPONSE_MESSAGE).orEmpty(),
                intent.getIntExtra(SDK_ERROR_CODE, 0),
                transactionId,
            )
            // Complete needs both RESULT_OK and a transaction id. A plain back press returns
            // RESULT_CANCELED with no error extra, so it falls through to Exception.
            resultCode == Activity.RESULT_OK && transactionId != null -> IxvilixResult.Complete(transactionId)
            else -> IxvilixResult.Exception(Exception("The verification was closed before it finished."))
        }
    }

    private companion object {
        const val REGISTRY_KEY = "ixvilix_verification"
    }
}
