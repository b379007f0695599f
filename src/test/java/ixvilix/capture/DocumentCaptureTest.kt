/*
 * Runs the document capture screens under Robolectric with a real CameraX binding to a fake back
 * camera, a StandInCamera that supplies frames, and the stub verification server. The order-0 rule
 * registers ComponentActivity, the SDK and the camera before the compose rule launches its
 * activity, and tearDown shuts CameraX down on the main looper before stopping the server. The
 * capture tests authorize a session, show a NavHost with the three capture screens plus empty
 * destinations for where they lead, and press the shutter. They then check the route reached, the
 * cropped images in the session and what the server stored. Other tests check the failover from
 * auto to manual capture, the cropping done by compression and the auto-capture threshold for each
 * document type.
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
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.SessionImageType
import ixvilix.analytics.AnalyticsEvent
import ixvilix.analytics.DocumentFrontModel
import ixvilix.auth.AuthApi
import ixvilix.auth.ConfigResponse
import ixvilix.auth.DeviceData
import ixvilix.auth.DocumentConfig
import ixvilix.auth.PassportConfig
import ixvilix.auth.SelfieCaptureConfig
import ixvilix.camera.CameraBindingState
import ixvilix.contract.Response
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.image.DocumentImage
import ixvilix.log.ApiConfig
import ixvilix.log.Logger
import ixvilix.navigation.BackIdCaptureScreen
import ixvilix.navigation.FrontIdCaptureScreen
import ixvilix.navigation.PassportCaptureScreen
import ixvilix.stub.StandInCamera
import ixvilix.stub.VerificationServer
import ixvilix.workflow.Workflow
import com.ixvilix.docv.core.internal.patterns.railway.Success
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentCaptureTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = VerificationServer().registerShortCode("ABC123").start()
    /**
     * StandInCamera is registered as the ImageReaderProxyProvider in setUp, and captureManually
     * pushes frames through it.
     */
    private val camera = StandInCamera()

    /**
     * Order 0 runs before the compose rule, so the activity declaration, SDK registration and
     * camera exist before the activity starts.
     */
    @get:Rule(order = 0)
    val setUp = object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            SdkModule.register(context, ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
            ServiceLocator.registerInstance(ImageReaderProxyProvider::class, camera)
            // Camera "0" faces back with its sensor at 90 degrees, so frames arrive in landscape
            // and must be turned upright.
            addRobolectricCamera(context, "0", CameraCharacteristics.LENS_FACING_BACK, 90)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        // ProcessCameraProvider.shutdown completes through main-thread work, so the looper is
        // idled until its future is done before the next test binds CameraX again.
        val shutdown = ProcessCameraProvider.shutdown()
        while (!shutdown.isDone) shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Logs in the same way as AuthApiTest's helper, then gives the verification flow an empty
     * response whose selfieVerification flag decides where capture leads after the document.
     */
    private fun authorize(selfieVerification: Boolean) = runBlocking {
        val api = AuthApi()
        val tokens = (api.verify((api.requestChallenge("ABC123") as Success).value.authorizationCode) as Success).value
        ServiceLocator.get(ISession::class).authorize(tokens.refreshToken, tokens.accessToken, Workflow("ABC123", null, null, false, false, false))
        ServiceLocator.get(IVerificationFlow::class).update(Response(emptyList(), selfieVerification = selfieVerification))
    }

    private lateinit var nav: NavHostController
    /**
     * Read on demand, because nav is only assigned once the content has composed.
     */
    private val route get() = nav.currentDestination?.route

    /**
     * The routes are the ones the capture screens navigate to. The extra destinations are empty,
     * so reaching them is all the test can observe.
     */
    private fun showCaptureFlow(start: String) = compose.setContent {
        nav = rememberNavController()
        NavHost(nav, start) {
            composable("front_id_capture_screen") { FrontIdCaptureScreen(nav) }
            composable("back_id_capture_screen") { BackIdCaptureScreen(nav) }
            composable("passport_capture_screen") { PassportCaptureScreen(nav) }
            composable("ready_to_submit_screen") {}
            // The passport screen leads to this route when the flow needs a selfie.
            composable("capture_instruction_screen/true") {}
        }
    }

    /** A grey frame with a white card in it, as the sensor (mounted at 90 degrees) delivers it: landscape. */
    private val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        // The white area is 240 by 400 in the landscape frame; turned upright it is 400 wide by
        // 240 tall.
        for (x in 200 until 440) for (y in 40 until 440) setPixel(x, y, Color.WHITE)
    }

    /** Feeds frames until the shutter shows, takes the picture from the next frame, and continues. */
    private fun captureManually() {
        // Each poll pushes a frame, and the wait ends only on a poll where push returns true and
        // exactly one Take photo button exists.
        compose.waitUntil(10_000) { camera.push(frame) && compose.onAllNodes(hasText("Take photo")).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Take photo").performClick()
        // Frames keep being pushed after the click, because the picture is taken from a later
        // frame, until the review's Continue button shows.
        compose.waitUntil(10_000) { camera.push(frame) && compose.onAllNodes(hasText("Continue")).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Continue").performClick()
    }

    /** Waits for the screen to leave for [expected], letting the flip animation play out on Robolectric's clock. */
    private fun awaitRoute(expected: String) = compose.waitUntil(10_000) {
        // Waiting alone does not move Robolectric's clock, so each poll advances it 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        route == expected
    }

    /**
     * Gathers the images the stub stored for every step of the given type in the single
     * transaction.
     */
    private fun imagesOnServer(type: String) = server.transactions.values.single().steps.values.filter { it.type == type }.flatMap { it.images }

    @Test
    fun manualCaptureStoresTheCroppedFrontAndBackAndGoesOnToSubmission() {
        authorize(selfieVerification = false)
        showCaptureFlow("front_id_capture_screen")
        captureManually()
        awaitRoute("back_id_capture_screen")
        // single() means exactly one front image is kept in the session.
        val front = ServiceLocator.get(ISession::class).captured(SessionImageType.DOCUMENT_FRONT).single()
        // The upright frame is 480 wide, so any width below 480 shows the image was rotated and
        // cropped.
        assertTrue(front.width < frame.height) // upright, less the margins
        // The ratio must be within 0.01 of 0.6306, not the white area's 240/400 = 0.6, so the crop
        // is not simply the white area.
        assertEquals(0.6306f, front.height.toFloat() / front.width, 0.01f)
        // The uploaded bytes must be exactly the session's cropped front.
        assertArrayEquals(front.toByteArray(), imagesOnServer("DOCUMENT_FRONT").single())
        captureManually()
        awaitRoute("ready_to_submit_screen")
        // With no selfie required, the back side uploads one image and the flow ends at
        // ready_to_submit_screen.
        assertEquals(1, imagesOnServer("DOCUMENT_BACK").size)
    }

    @Test
    fun passportGoesOnToTheSelfieWhenTheFlowNeedsOne() {
        authorize(selfieVerification = true)
        showCaptureFlow("passport_capture_screen")
        captureManually()
        awaitRoute("capture_instruction_screen/true")
        // The passport's single image is stored under the DOCUMENT_FRONT step type.
        assertEquals(1, imagesOnServer("DOCUMENT_FRONT").size)
    }

    @Test
    fun unavailableAutoCaptureFailsOverToManualOnceTheCameraIsReady() {
        val events = mutableListOf<String>()
        // Collects the key of every analytics event the logger emits.
        ServiceLocator.get(Logger::class).attach { if (it is AnalyticsEvent) events += it.key }
        val model = DocumentFrontModel()
        // Auto-capture is expected to be unavailable from construction, with the recognizer
        // already in manual mode.
        assertEquals(false, model.autoCaptureAvailable.value)
        assertTrue(model.recognizer.manualCapture)
        CameraBindingState.onCameraReady(model)
        // Once the camera is ready, the model reports capture as failed and turns auto-capture
        // off.
        assertEquals(CaptureStatus.ERROR, model.captureStatus.value)
        assertEquals(false, model.autoCaptureActive.value)
        // Detection only switches to manual after the animation ends.
        model.onAnimationFinished()
        assertEquals(DetectionState.MANUAL_DETECTING, model.detectionState.value)
        // The test waits up to two seconds for the failover event instead of expecting it at once.
        compose.waitUntil(2_000) { events.contains("document_auto_to_manual_failover_occurred") }
    }

    @Test
    fun compressionKeepsTheCardAreaInsideTheFrameAndCropsAroundItsCentre() {
        // Upright landscape: the square passport area is no taller than the frame.
        val passport = DocumentImage(frame, DocumentType.PASSPORT)
        assertTrue(passport.compress(passport).height <= frame.height)
        // Over the 3 MB pixel limit: the repeated crops keep the card area's centre (marked red).
        val large = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GRAY)
            // A 40 by 40 red square centred on (800, 600), the bitmap's centre.
            for (x in 780 until 820) for (y in 580 until 620) setPixel(x, y, Color.RED)
        }
        val card = DocumentImage(large, DocumentType.IDCARD).let { it.compress(it) }
        // A width under 1552 shows compression cut the 1600-pixel width.
        assertTrue(card.width < 1552)
        // The centre pixel is still red only if every crop stayed centred on the card area.
        assertEquals(Color.RED, card.image.getPixel(card.width / 2, card.height / 2))
    }

    @Test
    fun autoCaptureThresholdIsTheDocumentsOrThePassports() {
        val features = ServiceLocator.get(IFeatureConfig::class)
        // The document threshold is 0.5, the passport's is 0.7 and the selfie's is 0.9.
        features.updateFeatureConfig(ConfigResponse("config", DeviceData("device", "model", "35"), listOf(
            DocumentConfig(true, true, "", "", 0.5), PassportConfig(true, true, "", "", 0.7), SelfieCaptureConfig(true, true, "", "", 0.9),
        )))
        val session = ServiceLocator.get(ISession::class)
        session.useDocumentType(DocumentType.ID_CARD)
        assertEquals(0.5, features.getAutoCaptureThreshold(), 0.0)
        // A visa takes the passport's 0.7, while an ID card takes the document's 0.5.
        session.useDocumentType(DocumentType.VISA)
        assertEquals(0.7, features.getAutoCaptureThreshold(), 0.0)
    }
}
