/*
 * Runs a suspending block and, while it fails, calls itself again with one fewer attempt. Once no
 * attempts remain, it reports an SDK failure event for the session's latest step and then returns
 * the failure.
 */
package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.ui.ISession
import ixvilix.analytics2.*
import ixvilix.di.get

internal object RetryHelper {

    /**
     * Runs [block], retrying on failure up to [attempts] more times unless [stopOnFailure] is set.
     * When no attempts are left, the SDK failure metadata is sent for the active step.
     */
    suspend fun <T : Any> runWithRetry(
        attempts: Int = 3,
        stopOnFailure: Boolean = false,
        block: suspend () -> T
    ): Either<T, Error> =
        result { block() }
            .asyncFailFlat {
                // With the default of 3, the block runs at most four times: the first call, then
                // retries at 2, 1 and 0.
                if (attempts == 0) {
                    val sdkFailureEvent = metadataFactory<SdkLoadEvents>().sdkFailure()
                    // Uses the type of the last step in the deque. If the deque is empty or no
                    // active ID is found, no report is sent, but the failure is still returned.
                    val stepType = get(ISession::class).stepDeque.lastOrNull()?.type
                    val activeStepId = stepType?.let { type -> get(ISession::class).getActiveStepID(type) }
                    if (activeStepId != null) {
                        get(MetadataApi::class).sendMetadata(
                            activeStepId,
                            MetadataRequest(
                                buildMap {
                                    // An empty event value leaves the map empty, so the request
                                    // carries no entries.
                                    if (sdkFailureEvent.value.isNotEmpty()) {
                                        put(sdkFailureEvent.key, sdkFailureEvent.value)
                                    }
                                }
                            ),
                            false,
                            true
                        )
                    }

                    Failure(it)
                } else {
                    if (stopOnFailure) {
                        Failure(it)
                    } else {
                        // stopOnFailure is not passed on, but it is always false here, since true
                        // returns at the first failure.
                        runWithRetry(attempts - 1, block = block)
                    }
                }
            }
}
