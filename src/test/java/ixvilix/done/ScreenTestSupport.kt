package ixvilix.done

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.sdk.IxvilixWorkflow
import ixvilix.di.SdkModule
import ixvilix.log.ApiConfig
import ixvilix.stub.VerificationServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Declares ComponentActivity for createComposeRule (this build merges no AAR manifest). */
class RegisterComponentActivity : ExternalResource() {
    /**
     * This has to run before any compose rule launches ComponentActivity.
     */
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}

/**
 * Starts the stub server serving [acceptedDocument] (JSON array) as the customer config, registers
 * the SDK against it and starts the session as the SDK does (region selection on).
 */
fun startSession(acceptedDocument: String, documentVerification: Boolean = true): VerificationServer {
    // acceptedDocument is inserted as raw text, so it must be a valid JSON array. Selfie
    // verification is always on.
    val config = Json.parseToJsonElement("""{"acceptedDocument":$acceptedDocument,"documentVerification":$documentVerification,"selfieVerification":true}""").jsonObject
    val server = VerificationServer(customerConfig = config).registerShortCode("ABC123").start()
    SdkModule.register(ApplicationProvider.getApplicationContext(), ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
    // This blocks until the session has started. A failed start throws "no session".
    runBlocking { CoreImpl.startSession(IxvilixWorkflow("ABC123", enableDocumentAutoCapture = false)).getOrElse { error("no session") } }
    // The caller owns the returned server and must stop it.
    return server
}
