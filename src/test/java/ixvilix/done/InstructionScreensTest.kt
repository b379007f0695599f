/*
 * Robolectric UI tests for the capture instructions and country selection screens. show starts a
 * session against a new server, sets the document type and hosts the screen under test at route
 * start beside placeholder routes that print only their own names, so await(route) shows which
 * route was reached. Camera permission is granted or denied on the application shadow before the
 * screen is shown; the denied case must also answer the activity's permission request by hand.
 */
package ixvilix.done

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.ServiceLocator
import ixvilix.stub.VerificationServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstructionScreensTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The chain runs RegisterComponentActivity before the compose rule launches ComponentActivity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(RegisterComponentActivity()).around(compose)
    /**
     * Assigned by show; tearDown reads it, so every test must call show first or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: VerificationServer
    private val cameraPermission = Manifest.permission.CAMERA

    @After
    fun tearDown() = server.stop()

    private fun show(type: DocumentType?, accepted: String = "[]", screen: @Composable (NavController) -> Unit) {
        // accepted is the JSON array of accepted documents; the default "[]" accepts none.
        server = startSession(accepted)
        ServiceLocator.get<ISession>().useDocumentType(type)
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "start") {
                composable("start") { screen(nav) }
                listOf("passport_capture_screen", "front_id_capture_screen", "camera_permission_denied_screen").forEach { route ->
                    composable(route) { Text(route) }
                }
            }
        }
    }

    private fun await(text: String) = compose.waitUntil(5000) {
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun grantedLeadsTo(type: DocumentType, route: String) {
        // With the permission already held before the screen is shown, the click is expected to go
        // straight to the capture route for the type.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(cameraPermission)
        show(type) { CaptureInstructionsScreen(it, false) }
        compose.onNodeWithTag("Instructions continue button").performClick()
        await(route)
    }

    @Test
    fun grantedPermissionOpensThePassportCapture() = grantedLeadsTo(DocumentType.PASSPORT, "passport_capture_screen")

    @Test
    fun grantedPermissionOpensTheFrontIdCapture() = grantedLeadsTo(DocumentType.DRIVERS_LICENSE, "front_id_capture_screen")

    @Test
    fun deniedPermissionOpensTheDeniedScreen() {
        // Robolectric does not answer a runtime permission request by itself, so after the click
        // the test reads the last request from the activity's shadow and, on the UI thread,
        // delivers a denial with the same request code and permissions.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).denyPermissions(cameraPermission)
        show(DocumentType.PASSPORT) { CaptureInstructionsScreen(it, false) }
        compose.onNodeWithTag("Instructions continue button").performClick()
        compose.waitForIdle()
        compose.runOnUiThread {
            val activity = compose.activity
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        await("camera_permission_denied_screen")
    }

    @Test
    fun countryListWithNoAcceptedCountryShowsTheEmptyListMessage() {
        // A passport entry with an empty regions list: the screen is expected to show the
        // empty-list message instead of a list.
        show(DocumentType.PASSPORT, """[{"documentType":"PASSPORT","regions":[]}]""") { CountrySelectionScreen(it) }
        compose.onNodeWithText("No countries are accepted for passports.").assertExists()
    }
}
