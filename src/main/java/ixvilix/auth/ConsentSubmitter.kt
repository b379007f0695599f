package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger

// RequestSender that executes prepared HTTP requests
class ConsentSubmitter : BaseClient(), RequestSender {
    // Executes the request; a non-OK status is logged and raised as an Error
    override suspend fun submitRequest(request: HttpRequestBuilder): Either<Unit, Error> {
        // Throwing inside the retry block marks the attempt as failed, so non-OK responses are
        // retried too.
        return RetryHelper.runWithRetry {
            val response = HttpStatement(request, client).execute()
            // Only 200 counts as success; other 2xx codes are treated as failures.
            if (response.status != HttpStatusCode.OK) {
                // Logging happens before the throw, so each failed attempt is logged.
                ServiceLocator.get<Logger>().log(null) { "ExampleAPI: Request failed" }
                throw Error("ExampleAPI: Request failed")
            }
        }
    }

    /** Sends the person's consent, given on the step [stepId]. */
    suspend fun submitConsent(stepId: String, consent: ConsentRequest = ConsentRequest()) =
        submitRequest(HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url("$baseUrl/step/$stepId/consent")
            contentType(ContentType.Application.Json)
            setBody(consent)
        })
}
