/*
 * Submits the transaction once the captures are in, then sends the NavController to the done
 * screen or the error screen. stopCapture suspends across the API call and wraps it in two
 * StopAction emissions on the shared event flow. It then switches to Main for the Compose state
 * and the navigation. On success it also records the submit time as VERIFICATION step metadata.
 */
package ixvilix.analytics

import android.app.Activity
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import ixvilix.analytics2.SubmissionEventsImpl
import ixvilix.auth.StepType
import ixvilix.auth.VerificationApi
import ixvilix.capture.CaptureStatus
import ixvilix.di.ServiceLocator
import ixvilix.error.SessionError
import ixvilix.events.UiStates
import ixvilix.navigation.ErrorState
import ixvilix.screen.ResetAction
import ixvilix.screen.StopAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The ready-to-submit step: submits the transaction, then shows the done screen, or the error
 * screen when the API still fails after its retries.
 */
class CaptureReviewViewModel(private val navController: NavController) {
    /**
     * Set back to false once the submit returns, whatever its result.
     */
    val mutableProcessing = mutableStateOf(false)

    suspend fun stopCapture() {
        val events = ServiceLocator.get(IEventFlow::class).events
        // While sending, a stop action shows the sending state; once sent, it hides it.
        events.emit(StopAction.instance)
        // elapsedRealtime is monotonic, so changes to the wall clock do not skew the measured
        // submit time.
        val started = SystemClock.elapsedRealtime()
        val result = ServiceLocator.get(VerificationApi::class).submitTransaction()
        // isSending is cleared before the second StopAction, so anything reacting to that event
        // already sees sending ended.
        UiStates.isSending.value = false
        events.emit(StopAction.instance)
        // Compose state writes and NavController navigation happen on the main thread.
        withContext(Dispatchers.Main) {
            mutableProcessing.value = false
            when (result) {
                is Success -> {
                    val elapsed = SystemClock.elapsedRealtime() - started
                    CoreImpl.addStepMetadata(StepType.VERIFICATION, SubmissionEventsImpl().submissionLoadingTime(elapsed))
                    // The route carries the result code, the transaction id and the status;
                    // RESULT_OK is -1.
                    navController.navigate("done_screen?${Activity.RESULT_OK}?${result.value.transactionId}/${CaptureStatus.SUCCESS}")
                }
                is Failure -> {
                    // ResetAction is emitted only on failure, and the error goes into the shared
                    // ErrorState before the error screen is opened.
                    events.emit(ResetAction.instance)
                    ErrorState.error = SessionError.SessionSubmitError.instance
                    ErrorScreenNavigation(navController).navigateToErrorScreen()
                }
            }
        }
    }
}
