// Stand-in for the verification API (the maker's server, which can't be had). A plain JVM HTTP
// server on 127.0.0.1 and a free port, started in-process by the tests and the start command. It
// does the work from the requests: keeps the short codes it is given, verifies the PKCE verifier
// against the stored S256 challenge, mints HMAC-signed JWTs carrying transaction_id, keeps each
// transaction's steps and statuses, stores consent, metadata and images per step, serves the
// feature and customer configs it was given and decides the submission from what the transaction
// holds.
package ixvilix.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class VerificationServer(
    /** The feature configurations served to every transaction (a JSON array of typed configs). */
    private val featureConfigurations: JsonArray = JsonArray(emptyList()),
    /** The customer config served to every transaction (acceptedDocument, ...). */
    private val customerConfig: JsonObject = buildJsonObject {
        put("acceptedDocument", JsonArray(emptyList())); put("documentVerification", true); put("selfieVerification", true)
    },
) {
    class Step(val id: String, val type: String, var status: String) {
        var consent: Boolean? = null
        val metadata = ConcurrentHashMap<String, String>()
        val images = mutableListOf<ByteArray>()
    }

    class Transaction(val id: String, val shortCode: String, val device: JsonObject) {
        val steps = ConcurrentHashMap<String, Step>()
        var details: JsonObject? = null
        var submitted = false
    }

    private class Challenge(val shortCode: String, val challenge: String)

    private val random = SecureRandom()
    private val key = ByteArray(32).also(random::nextBytes)
    private val configId = UUID.randomUUID().toString()
    private val shortCodes = ConcurrentHashMap.newKeySet<String>()
    private val challenges = ConcurrentHashMap<String, Challenge>()
    val transactions = ConcurrentHashMap<String, Transaction>()
    /** Every request as "METHOD /path", in arrival order. */
    val requests = java.util.concurrent.ConcurrentLinkedQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun registerShortCode(shortCode: String) = apply { shortCodes += shortCode }

    fun start() = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private class Reply(val status: Int, val body: JsonElement? = null) : Exception()

    private fun handle(exchange: HttpExchange) {
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
        val reply = try {
            route(exchange, exchange.requestURI.path.trim('/').split('/'))
        } catch (reply: Reply) {
            reply
        } catch (e: Exception) {
            Reply(400, buildJsonObject { put("error", e.toString()) })
        }
        val bytes = (reply.body ?: JsonObject(emptyMap())).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange, path: List<String>): Reply {
        val method = exchange.requestMethod
        if (method == "POST" && path == listOf("shortcode")) return challenge(json(exchange))
        if (method == "POST" && path == listOf("authorize", "client")) return authorize(exchange)
        val transaction = authorized(exchange)
        val step = if (path.size >= 2 && path[0] == "step") transaction.steps[path[1]] ?: throw Reply(404) else null
        return when {
            method == "POST" && path == listOf("transaction") -> Reply(200).also { transaction.details = json(exchange) }
            method == "POST" && path == listOf("transaction", "submit") -> submit(transaction)
            method == "POST" && path == listOf("step") -> {
                val created = Step(UUID.randomUUID().toString(), json(exchange).string("type"), "STARTED")
                transaction.steps[created.id] = created
                Reply(200, stepJson(created))
            }
            method == "PUT" && step != null && path.size == 2 -> {
                step.status = json(exchange).string("status")
                Reply(200, stepJson(step))
            }
            method == "POST" && step != null && path.getOrNull(2) == "metadata" -> {
                json(exchange).getValue("metadata").jsonObject.forEach { (k, v) -> step.metadata[k] = v.jsonPrimitive.content }
                Reply(200)
            }
            method == "POST" && step != null && path.getOrNull(2) == "consent" -> {
                step.consent = json(exchange).getValue("consent").jsonPrimitive.boolean
                Reply(200)
            }
            method == "POST" && step != null && path.getOrNull(2) == "image" -> {
                val image = exchange.requestBody.readBytes()
                if (image.isEmpty()) throw Reply(400)
                synchronized(step.images) { step.images += image }
                Reply(200)
            }
            method == "GET" && path == listOf("config", "feature") -> Reply(200, buildJsonObject {
                put("configId", configId)
                put("deviceData", transaction.device)
                put("configurations", featureConfigurations)
            })
            method == "GET" && path == listOf("config", "customer") -> Reply(200, customerConfig)
            else -> Reply(404)
        }
    }

    private fun challenge(body: JsonObject): Reply {
        val shortCode = body.string("shortcode")
        if (shortCode !in shortCodes) return Reply(404, buildJsonObject { put("error", "unknown short code") })
        if (body.string("codeChallengeMethod") != "S256") return Reply(400)
        val code = UUID.randomUUID().toString()
        challenges[code] = Challenge(shortCode, body.string("codeChallenge"))
        return Reply(200, buildJsonObject { put("authorizationCode", code) })
    }

    private fun authorize(exchange: HttpExchange): Reply {
        val code = bearer(exchange)
        val body = json(exchange)
        val challenge = challenges.remove(code) ?: return Reply(401)
        val verifier = body.string("codeVerifier")
        if (base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) != challenge.challenge) return Reply(401)
        val transaction = Transaction(UUID.randomUUID().toString(), challenge.shortCode, buildJsonObject {
            put("deviceId", body.string("deviceId"))
            put("model", body.string("model"))
            put("osVersion", body.string("osVersion"))
        })
        transactions[transaction.id] = transaction
        return Reply(200, buildJsonObject {
            put("accessToken", token(transaction, "access", 3600))
            put("refreshToken", token(transaction, "refresh", 86400))
        })
    }

    private fun submit(transaction: Transaction): Reply {
        val steps = transaction.steps.values
        val documentNeeded = customerConfig["documentVerification"]?.jsonPrimitive?.boolean ?: true
        val selfieNeeded = customerConfig["selfieVerification"]?.jsonPrimitive?.boolean ?: true
        fun hasImage(type: String) = steps.any { it.type == type && it.images.isNotEmpty() }
        val missing = listOfNotNull(
            "consent".takeIf { steps.none { it.consent == true } },
            "DOCUMENT_FRONT".takeIf { documentNeeded && !hasImage("DOCUMENT_FRONT") },
            "SELFIE_IMAGE".takeIf { selfieNeeded && !hasImage("SELFIE_IMAGE") },
        )
        if (transaction.submitted) return Reply(409, buildJsonObject { put("error", "already submitted") })
        if (missing.isNotEmpty()) return Reply(409, buildJsonObject { put("missing", missing.joinToString()) })
        transaction.submitted = true
        return Reply(200, buildJsonObject { put("transactionId", transaction.id) })
    }

    /** The transaction named by a valid, unexpired access token; 401 otherwise. */
    private fun authorized(exchange: HttpExchange): Transaction {
        val parts = bearer(exchange)?.split('.')?.takeIf { it.size == 3 } ?: throw Reply(401)
        if (sign("${parts[0]}.${parts[1]}") != parts[2]) throw Reply(401)
        val payload = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        if (payload.string("use") != "access" || payload.string("exp").toLong() < now()) throw Reply(401)
        return transactions[payload.string("transaction_id")] ?: throw Reply(401)
    }

    private fun token(transaction: Transaction, use: String, seconds: Long): String {
        val header = buildJsonObject { put("kid", "stub"); put("alg", "HS256") }
        val payload = buildJsonObject {
            put("sub", transaction.shortCode)
            put("aud", "ixvilix-sdk")
            put("use", use)
            put("iss", baseUrl)
            put("source", "mobile")
            put("iat", now())
            put("exp", now() + seconds)
            put("transaction_id", transaction.id)
        }
        val unsigned = "${base64Url(header.toString().toByteArray())}.${base64Url(payload.toString().toByteArray())}"
        return "$unsigned.${sign(unsigned)}"
    }

    private fun sign(text: String) =
        base64Url(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray()))

    private fun stepJson(step: Step) = buildJsonObject { put("stepId", step.id); put("status", step.status) }
    private fun bearer(exchange: HttpExchange) = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
    private fun json(exchange: HttpExchange) = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
    private fun JsonObject.string(name: String) = (get(name) as? JsonPrimitive)?.content ?: throw Reply(400)
    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun now() = System.currentTimeMillis() / 1000
}
