package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either

/** Sends analytics metadata for a step. */
interface MetadataApi {
    /**
     * With [retry] false the request is tried once (as RetryHelper does when reporting a failure,
     * so reporting never recurses); with [stopOnFailure] a failed first attempt is not retried.
     */
    suspend fun sendMetadata(
        stepId: String,
        request: MetadataRequest,
        retry: Boolean,
        stopOnFailure: Boolean,
    ): Either<Unit, Error>
}
