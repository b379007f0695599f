/*
 * Drives the selfie capture flow under Robolectric with a local verification server and a camera
 * fed from a test bitmap, then checks what reached the session and the server; a second test
 * checks the auto-capture fallback on the selfie model alone. The order 0 rule registers the SDK,
 * the camera provider and a front camera before the order 1 compose rule launches its activity.
 * Each test ends by shutting CameraX down and stopping the server. In these tests frames are
 * pushed only inside feedUntil, so the screens move on only while it polls.
 */
package ixvilix.capture

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.SessionImageType
import ixvilix.analytics.SelfieModel
import ixvilix.auth.AuthApi
import ixvilix.auth.ConfigResponse
import ixvilix.auth.DeviceData
import ixvilix.auth.SelfieCaptureConfig
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig
import ixvilix.navigation.SelfieCaptureFullScreen
import ixvilix.state.SelfieAnimationStates
import ixvilix.stub.StandInCamera
import ixvilix.stub.VerificationServer
import ixvilix.workflow.Workflow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelfieCaptureTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built and started when the test instance is created, before any rule runs, so baseUrl is
     * ready for the SDK registration in setUp; it knows the short code ABC123 that the first test
     * authorises.
     */
    private val server = VerificationServer().registerShortCode("ABC123").start()
    private val camera = StandInCamera()
    private lateinit var nav: NavHostController

    /**
     * Order 0 puts this rule outside the compose rule: the activity must be declared to the
     * package manager, and the SDK, camera provider and front camera registered, before
     * ComponentActivity is launched.
     */
    @get:Rule(order = 0)
    val setUp = object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            SdkModule.register(context, ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
            ServiceLocator.registerInstance(ImageReaderProxyProvider::class, camera)
            addRobolectricCamera(context, "1", CameraCharacteristics.LENS_FACING_FRONT, 270)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        // Under Robolectric, posted main-looper work runs only when the looper is idled, so the
        // loop idles it until the shutdown future is done; otherwise CameraX state could carry
        // into the next test.
        val shutdown = ProcessCameraProvider.shutdown()
        while (!shutdown.isDone) shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /** Moves Robolectric's clock (animations, CameraX) and feeds a frame until [done]. */
    private fun feedUntil(done: () -> Boolean) = compose.waitUntil(20_000) {
        // Each poll advances the main looper by 100 ms, running animations and CameraX callbacks
        // that are due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // push is false until CameraX has created an image reader, and && then skips done(), so no
        // wait can end before at least one frame has been delivered.
        camera.push(frame) && done()
    }

    /**
     * True only for exactly one matching node; none, or two during a transition, keeps the wait
     * going.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size == 1

    /**
     * Initialised with the other properties when the instance is built, so it exists before any
     * test calls feedUntil: a uniformly light-grey 640×480 frame.
     */
    private val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }

    @Test
    fun manualSelfieIsCountedDownStoredUploadedAndGoesOnToSubmission() {
        // Runs the challenge-then-verify exchange for ABC123 and authorises the session with the
        // tokens it returns; if either call fails, the cast to Success throws ClassCastException
        // and the test fails here.
        runBlocking {
            val api = AuthApi()
            val tokens = (api.verify((api.requestChallenge("ABC123") as Success).value.authorizationCode) as Success).value
            ServiceLocator.get(ISession::class).authorize(tokens.refreshToken, tokens.accessToken, Workflow("ABC123", null, null, false, false, false))
        }
        compose.setContent {
            nav = rememberNavController()
            // Only two routes exist, so the route after Continue can only be
            // ready_to_submit_screen, whose empty content is enough for the route check.
            NavHost(nav, "selfie_capture_full_screen") {
                composable("selfie_capture_full_screen") { SelfieCaptureFullScreen(nav) }
                composable("ready_to_submit_screen") {}
            }
        }
        feedUntil { shows("Take photo") }
        compose.onNodeWithText("Take photo").performClick()
        // The countdown, the picture from the next frame, then the captured animation.
        feedUntil { shows("Continue") }
        compose.onNodeWithText("Continue").performClick()
        feedUntil { nav.currentDestination?.route == "ready_to_submit_screen" }

        // single() fails unless the flow stored exactly one selfie.
        val selfie = ServiceLocator.get(ISession::class).captured(SessionImageType.SELFIE).single()
        assertEquals(selfie.width, selfie.height) // the round cutout's square
        // There must be exactly one transaction, holding one SELFIE_IMAGE step with one image
        // whose bytes equal the stored selfie's toByteArray().
        val step = server.transactions.values.single().steps.values.single { it.type == "SELFIE_IMAGE" }
        assertArrayEquals(selfie.toByteArray(), step.images.single())
    }

    @Test
    fun enabledAutoCaptureFailsOverToManualAsTheCameraStarts() {
        // Auto capture is on but both URLs are empty; the test expects the failure animation as
        // soon as the camera is ready.
        val config = SelfieCaptureConfig(autoCapture = true, enabled = true, modelUrl = "", configUrl = "", threshold = 0.9)
        ServiceLocator.get(IFeatureConfig::class).updateFeatureConfig(ConfigResponse("c", DeviceData("d", "m", "35"), listOf(config)))
        val model = SelfieModel()
        model.onCameraReady()
        assertEquals(SelfieAnimationStates.SELFIE_AUTO_FAILURE_ERROR_ANIMATION, model.selfieAnimation.value)
        model.onAutoFailureAnimationFinished()
        assertEquals(AnimationState.STOPPED, model.selfieAnimation.value)
    }
}
