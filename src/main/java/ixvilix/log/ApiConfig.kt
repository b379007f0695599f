package ixvilix.log

/**
 * Where the SDK reaches the verification API and the client credentials it presents. A setting:
 * the host app registers one (the tests and the start command point it at the stub server), so
 * no address is fixed in code.
 */
data class ApiConfig(
    val baseUrl: String,
    val auth: Auth,
    val apiVersion: String = "2.0",
) {
    /**
     * Both credentials are held as plain strings alongside the base URL.
     */
    data class Auth(val clientId: String, val clientSecret: String)
}
