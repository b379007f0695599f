package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import ixvilix.contract.Response
import ixvilix.di.ServiceLocator
import ixvilix.image.StepImage
import ixvilix.log.Logger

/**
 * The verification API calls of an authorized session (SessionPlugin adds its auth headers):
 * the transaction, its steps, their metadata and images, and the configs. Each call is retried by
 * RetryHelper; any answer but 200 is the error side, carrying the status code as its message.
 */
internal class VerificationApi : BaseClient(), MetadataApi {
    /**
     * Resolved on first use, and only a failed call logs, so a Logger must be registered before
     * the first non-200 answer.
     */
    private val logger: Logger by ServiceLocator.inject()

    /** Sends the device and locale of the transaction the session's token names. */
    suspend fun startTransaction(request: TransactionRequest): Either<Unit, Error> = runWithRetry {
        // A 200 body is not read; the success side is Unit.
        checked(client.post("$baseUrl/transaction") { json(request) })
        Unit
    }

    /** Submits the transaction; the server decides from what it holds (consent, images). */
    suspend fun submitTransaction(): Either<TransactionResponse, Error> = runWithRetry {
        checked(client.post("$baseUrl/transaction/submit")).body<TransactionResponse>()
    }

    suspend fun startStep(request: StepRequest): Either<StepResponse, Error> = runWithRetry {
        checked(client.post("$baseUrl/step") { json(request) }).body<StepResponse>()
    }

    suspend fun updateStep(stepId: String, request: UpdateRequest): Either<StepResponse, Error> = runWithRetry {
        checked(client.put("$baseUrl/step/$stepId") { json(request) }).body<StepResponse>()
    }

    override suspend fun sendMetadata(
        stepId: String,
        request: MetadataRequest,
        retry: Boolean,
        stopOnFailure: Boolean,
    ): Either<Unit, Error> {
        // One block serves both branches, so the retried and unretried paths send the same
        // request.
        val send: suspend () -> Unit = {
            checked(client.post("$baseUrl/step/$stepId/metadata") { json(request) })
        }
        // With retry off there is one attempt, and a non-200 answer or exception becomes a
        // Failure; stopOnFailure is used only when retrying.
        return if (retry) RetryHelper.runWithRetry(stopOnFailure = stopOnFailure, block = send) else result(send)
    }

    /** Uploads an image taken in the step [stepId], PNG-encoded. */
    suspend fun uploadImage(stepId: String, image: StepImage): Either<Unit, Error> = runWithRetry {
        // The image bytes are the whole body, not wrapped in JSON.
        checked(client.post("$baseUrl/step/$stepId/image") {
            contentType(ContentType.Image.PNG)
            setBody(image.toByteArray())
        })
        Unit
    }

    suspend fun featureConfig(): Either<ConfigResponse, Error> = runWithRetry {
        checked(client.get("$baseUrl/config/feature")).body<ConfigResponse>()
    }

    suspend fun customerConfig(): Either<Response, Error> = runWithRetry {
        checked(client.get("$baseUrl/config/customer")).body<Response>()
    }

    /**
     * The content type is set before setBody so content negotiation serializes [body] as JSON;
     * reified keeps T's real type for that.
     */
    private inline fun <reified T> HttpRequestBuilder.json(body: T) {
        contentType(ContentType.Application.Json)
        setBody(body)
    }

    private suspend fun checked(response: HttpResponse): HttpResponse {
        // Only 200 counts as success; any other code, even another 2xx, throws.
        if (response.status != HttpStatusCode.OK) {
            // The body is read for the log before the status becomes the error.
            val text = response.bodyAsText()
            logger.error { "${response.call.request.url.encodedPath} failed: ${response.status} $text" }
            // The message is just the numeric code: a 404 answer fails with the message "404".
            throw Error(response.status.value.toString())
        }
        return response
    }
}
