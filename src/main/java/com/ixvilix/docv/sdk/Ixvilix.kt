package com.ixvilix.docv.sdk

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.core.ICore
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator

/**
 * A Ixvilix SDK entry point.
 */
class Ixvilix : ICore by CoreImpl {
    /**
     * Resolved lazily from the service locator on first access, so constructing Ixvilix does not
     * need ISession registered yet.
     */
    private val session: ISession by ServiceLocator.inject(ISession::class)

    internal val contract = Contract()

    /**
     * Starts the SDK initial load timer and registers the [Contract] for the given [input], making
     * it ready to be launched through [ActivityResultLauncher.launch].
     *
     * @param [input][IxvilixWorkflow] accepts all the data required prior to starting the session.
     */
    @Suppress("CognitiveComplexMethod")
    suspend fun registerForActivityResult(
        context: ComponentActivity,
        input: IxvilixWorkflow,
        callback: (IxvilixResult) -> Unit
    ): Either<ActivityResultLauncher<IxvilixWorkflow>, IxvilixError> = SdkModule.register(context).let { startSDKInitialLoadTimer() }.let {
        // The load timer starts first, so initialization time counts toward the initial load
        // measurement.
        contract.initialize(context, input, callback)
    }

    /**
     * Starts the session and creates an [Intent] to launch the Ixvilix's UI.
     */
    suspend fun createIntent(
        context: Context,
        workflow: IxvilixWorkflow
    ): Either<Intent, IxvilixError> = SdkModule.register(context).let { startSession(workflow) }.then {
        // Runs only when startSession succeeds; otherwise its error is returned instead of an
        // intent.
        contract.createIntent(context, workflow)
    }

    /**
     * Throws a NullPointerException when the session has no transaction id yet, so call this only
     * after a session has started.
     */
    fun getSessionResult() = IxvilixResult.Complete(session.transactionIdOrNull()!!)

    inner class Contract : IxvilixResultContract(this@Ixvilix)
}
