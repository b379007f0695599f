package ixvilix.auth

import com.ixvilix.docv.core.ui.ISession
import io.ktor.client.HttpClient
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig

internal abstract class BaseClient {

    private val sessionProvider by ServiceLocator.lazyInject<ISession>()
    private val apiConfigProvider by ServiceLocator.lazyInject<ApiConfig>()

    /**
     * This resolves ApiConfig during construction, so its delegate must stay declared above these
     * lines.
     */
    protected val clientId: String = apiConfig.auth.clientId
    protected val clientSecret: String = apiConfig.auth.clientSecret
    /**
     * This is read on every access; if accessOrNull() returns null, the header is "Bearer null".
     */
    protected val authorizationHeader: String get() = "Bearer ${sessionProvider.accessOrNull()}"
    protected val httpClient: HttpClient = HttpClient(HttpClientConfigurer)

    protected val apiConfig: ApiConfig get() = apiConfigProvider
}
