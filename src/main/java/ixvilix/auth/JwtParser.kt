package ixvilix.auth

import io.ktor.util.decodeBase64String
import kotlinx.serialization.json.Json

public class JwtParser(jwt: String) {

    public val payload: IxvilixJwtPayload

    init {
        // The trailing signature part is dropped; only header and payload are decoded.
        val (headerBase64, payloadBase64) = jwt.split(".").dropLast(1).map {
            it.decodeBase64String()
        }
        // The header is decoded only to fail on malformed input; its value is unused.
        val header: IxvilixJwtHeader = JsonHolder.json.decodeFromString(headerBase64)
        payload = JsonHolder.json.decodeFromString(payloadBase64)
    }
}
