/*
 * Drives ExampleHostActivity end to end. startHost launches it with the stub server's URL and a
 * short code, then pumps the main looper until the host either holds a result or has asked to
 * start an activity for result. The tests then look at the launched VerificationActivity intent,
 * feed a result back through Robolectric to reach the host's callback, or read the error that an
 * empty short code produces.
 */
package com.ixvilix.docv.example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.sdk.IxvilixResult
import com.ixvilix.docv.sdk.view.VerificationActivity
import ixvilix.done.CAPTURE_STATUS
import ixvilix.error.ShortCodeError
import ixvilix.stub.VerificationServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The example host under Robolectric against the stub server. The first test is the README's
 * start command: it starts the host, which starts the SDK, and prints the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = VerificationServer().registerShortCode("EXAMPLE1").start()

    @After
    fun tearDown() = server.stop()

    private fun startHost(shortCode: String): ExampleHostActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExampleHostActivity::class.java)
            .putExtra(ExampleHostActivity.API_URL, server.baseUrl)
            .putExtra(ExampleHostActivity.SHORT_CODE, shortCode)
        // setup() runs the activity through onCreate to resumed, so the host's coroutine has been
        // launched when the wait begins.
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup().get()
        // The start talks to the server on ktor's threads; the main looper runs what comes back.
        val end = System.currentTimeMillis() + 30_000
        // Either condition ends the wait: a result means the start came back with an answer, and a
        // pending activity start means the SDK launched its screen.
        while (host.result == null && shadowOf(host).peekNextStartedActivityForResult() == null) {
            // After thirty seconds the test fails with this message instead of hanging.
            check(System.currentTimeMillis() < end) { "the SDK did not start" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return host
    }

    @Test
    fun hostStartsTheVerificationAndTheLandingScreenShows() {
        // nextStartedActivityForResult consumes the start that startHost only peeked at.
        val launched = shadowOf(startHost("EXAMPLE1")).nextStartedActivityForResult
        assertEquals(VerificationActivity::class.java.name, launched.intent.component?.className)
        // The SDK's activity is built from the very intent the host sent, so it gets the same
        // extras.
        Robolectric.buildActivity(VerificationActivity::class.java, launched.intent).setup()
        // The landing screen's heading shows that the SDK reached its first screen.
        compose.onNodeWithText("Verify your identity").assertExists()
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }

    @Test
    fun whatTheDoneScreenFinishesWithReachesTheHostsCallback() {
        val host = startHost("EXAMPLE1")
        val launched = shadowOf(host).nextStartedActivityForResult
        // Simulates VerificationActivity finishing with RESULT_OK and a SUCCESS capture status;
        // the host's callback must turn this into Complete carrying the stub server's only
        // transaction id.
        shadowOf(host).receiveResult(launched.intent, Activity.RESULT_OK, Intent().putExtra(CAPTURE_STATUS, "SUCCESS"))
        assertEquals(IxvilixResult.Complete(server.transactions.keys.single()), host.result)
        // The SDK instance also keeps the last result, and it must equal what the callback got.
        assertEquals(host.result, host.ixvilix.getSessionResult())
    }

    @Test
    fun emptyShortCodeComesBackAsTheError() {
        val error = ShortCodeError.EmptyShortCodeError.instance
        // Here startHost's wait must end on the result, which has to be exactly the Error the host
        // builds from ShortCodeError's message and code.
        assertEquals(IxvilixResult.Error(error.message.orEmpty(), error.code), startHost("").result)
    }
}
