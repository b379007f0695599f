package ixvilix.payload

import io.ktor.client.request.HttpRequestBuilder

/**
 * Payload for a single API request.
 *
 * @property request The ktor [HttpRequestBuilder] containing the request URL, method, body and
 *   other necessary data.
 * @property canRetry Whether the payload may still be retried; cleared by [start].
 */
internal data class APIRequestPayload(val request: HttpRequestBuilder, var canRetry: Boolean) : Lifecycle {
  override val isActive: Boolean
    get() = canRetry

  override fun start() {
    canRetry = false
  }
}
