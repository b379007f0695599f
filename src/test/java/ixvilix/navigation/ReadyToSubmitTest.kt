/*
 * Each test starts a session against a server whose customer config asks for neither document nor
 * selfie, hosts the ready-to-submit screen beside the done and error routes, and presses Submit.
 * finishWith waits for the final screen's button, presses it and parses the activity's result code
 * and intent. The three cases are a submission after consent, a submission without consent, and a
 * submission while offline.
 */
package ixvilix.navigation

import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.sdk.IxvilixResult
import com.ixvilix.docv.sdk.IxvilixResultContract
import com.ixvilix.docv.sdk.IxvilixWorkflow
import ixvilix.auth.ConsentSubmitter
import ixvilix.auth.StepRequest
import ixvilix.auth.StepType
import ixvilix.auth.VerificationApi
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.done.RegisterComponentActivity
import ixvilix.error.SessionError
import ixvilix.log.ApiConfig
import ixvilix.stub.VerificationServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** From ready to submit, through the stub server, to the result the host gets. */
@RunWith(RobolectricTestRunner::class)
class ReadyToSubmitTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(RegisterComponentActivity()).around(compose)

    // A verification with neither document nor selfie: the server then needs only the consent.
    private val server = VerificationServer(customerConfig = buildJsonObject {
        put("acceptedDocument", JsonArray(emptyList())); put("documentVerification", false); put("selfieVerification", false)
    }).registerShortCode("ABC123").start()

    @After
    fun tearDown() = server.stop()

    private fun showReadyToSubmit(consent: Boolean) {
        // Registration happens inside each test, after the server property has already been
        // started.
        SdkModule.register(ApplicationProvider.getApplicationContext(), ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
        runBlocking {
            CoreImpl.startSession(IxvilixWorkflow("ABC123")).getOrElse { error("no session") }
            // Consent is given by starting an INTRODUCTION step and submitting consent on its id;
            // the second test skips this and expects the submission to end with
            // SessionSubmitError.
            if (consent) {
                val step = ServiceLocator.get(VerificationApi::class).startStep(StepRequest(StepType.INTRODUCTION)).getOrElse { error("no step") }
                ConsentSubmitter().submitConsent(step.stepId)
            }
        }
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "ready_to_submit_screen") {
                composable("ready_to_submit_screen") { ReadyToSubmitScreen(nav) }
                // All three arguments are declared as strings, and the pattern has to match the
                // route the screen under test navigates to, or Navigation cannot find the
                // destination.
                composable(
                    "done_screen?{Response code}?{Response message}/{Response type}",
                    listOf("Response code", "Response message", "Response type").map { navArgument(it) { type = NavType.StringType } },
                ) { ResponseScreenLambda(it) }
                composable("error_screen") { ErrorScreen() }
            }
        }
    }

    /** Presses [tag] once it shows, then hands what the activity finished with to the host's contract. */
    private fun finishWith(tag: String): IxvilixResult {
        // Allows up to 30 s because the submission goes through the local server before the final
        // screen appears.
        compose.waitUntil(30_000) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag(tag).performClick()
        val activity = shadowOf(compose.activity)
        // The result the activity set is read from its shadow and parsed by the host-side
        // contract, so the test sees the same result a host would receive.
        return IxvilixResultContract(CoreImpl).parseResult(activity.resultCode, activity.resultIntent)
    }

    @Test
    fun submissionEndsOnTheDoneScreenAndCompletesForTheHost() {
        showReadyToSubmit(consent = true)
        compose.onNodeWithTag("Submit button").performClick()
        // The id expected in Complete is the key of the single transaction on the server.
        assertEquals(IxvilixResult.Complete(server.transactions.keys.single()), finishWith("Done button"))
    }

    @Test
    fun refusedSubmissionEndsOnTheErrorScreenWithTheError() {
        showReadyToSubmit(consent = false)
        compose.onNodeWithTag("Submit button").performClick()
        val error = SessionError.SessionSubmitError.instance
        // The expected Error carries the message (empty if null), the error code and the
        // transaction id.
        assertEquals(IxvilixResult.Error(error.message.orEmpty(), error.code, server.transactions.keys.single()), finishWith("Error button"))
    }

    @Test
    fun offlineShowsTheInternetStateInsteadOfSending() {
        showReadyToSubmit(consent = true)
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Empty capabilities on the active network make it look offline; after Submit the test
        // expects the no-internet message and a transaction that is still not submitted.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        compose.onNodeWithTag("Submit button").performClick()
        compose.onNodeWithText("No internet connection. Check your connection and try again.").assertExists()
        assertEquals(false, server.transactions.values.single().submitted)
    }
}
