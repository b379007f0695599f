/*
 * Base class for API clients. Each instance builds its own HTTP client with timeout, JSON and
 * session plugins, then registers itself on that client so the session plugin can read its
 * credentials. ApiConfig and ISession are resolved lazily through the service locator.
 */
package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.ui.ISession
import io.ktor.client.HttpClient
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig
import ixvilix.session.SessionPlugin
import kotlinx.serialization.json.Json

abstract class BaseClient {

    private val sessionProvider by ServiceLocator.lazyInject<ISession>()
    private val apiConfigProvider by ServiceLocator.lazyInject<ApiConfig>()

    /**
     * Read during construction, so ApiConfig must already be registered with the service locator
     * when any subclass is built.
     */
    protected val clientId: String = apiConfig.auth.clientId
    internal val clientSecret: String = apiConfig.auth.clientSecret
    internal fun authorizationHeader(): String = "Bearer ${sessionProvider.accessOrNull()}"
    /**
     * Each instance gets its own client. The init block below writes to this client's attributes,
     * so it must stay after this line.
     */
    protected val httpClient: HttpClient = HttpClient(HttpClientConfigurer)

    protected val apiConfig: ApiConfig get() = apiConfigProvider

    init {
        // SessionPlugin reads the auth headers of the client that owns the request from here.
        httpClient.attributes.put(SessionPlugin.credentials, this)
    }

    protected val client: HttpClient get() = httpClient
    protected val json: Json get() = JsonHolder.json
    protected val baseUrl: String get() = apiConfig.baseUrl
    protected val apiVersion: String get() = apiConfig.apiVersion

    /**
     * Delegates to RetryHelper and returns either the block's result or an Error.
     */
    protected suspend fun <T : Any> runWithRetry(block: suspend () -> T): Either<T, Error> =
        RetryHelper.runWithRetry(block = block)
}
