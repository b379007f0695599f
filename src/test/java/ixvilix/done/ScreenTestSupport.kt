package ixvilix.done

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import ixvilix.auth.AuthApi
import ixvilix.auth.VerificationApi
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig
import ixvilix.stub.VerificationServer
import ixvilix.workflow.Workflow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Declares ComponentActivity for createComposeRule (this build merges no AAR manifest). */
class RegisterComponentActivity : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}

/**
 * Starts the stub server serving [acceptedDocument] (JSON array) as the customer config, registers
 * the SDK against it, authorizes the session with region selection on and loads the config.
 */
fun startSession(acceptedDocument: String): VerificationServer {
    val config = Json.parseToJsonElement("""{"acceptedDocument":$acceptedDocument,"documentVerification":true,"selfieVerification":true}""").jsonObject
    val server = VerificationServer(customerConfig = config).registerShortCode("ABC123").start()
    SdkModule.register(ApplicationProvider.getApplicationContext(), ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
    runBlocking {
        val api = AuthApi()
        val tokens = (api.verify((api.requestChallenge("ABC123") as Success).value.authorizationCode) as Success).value
        ServiceLocator.get<ISession>().authorize(tokens.refreshToken, tokens.accessToken, Workflow("ABC123", null, null, false, true, false))
        ServiceLocator.get<ICustomerConfig>().updateCustomerConfig((VerificationApi().customerConfig() as Success).value)
    }
    return server
}
