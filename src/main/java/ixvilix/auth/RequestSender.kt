package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.request.HttpRequestBuilder

/** Sends a prepared request; any answer but 200 is the error side. */
interface RequestSender {
    /**
     * The success side carries Unit: the caller learns only that a 200 came back.
     */
    suspend fun submitRequest(request: HttpRequestBuilder): Either<Unit, Error>
}
