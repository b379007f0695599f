/*
 * Walks the full navigation graph from the landing screen on a fixed 411×891 dp screen. The first
 * test picks a residence permit, then the United States and Texas, and checks the session's
 * document type and region and that the server recorded consent. The second, with document
 * verification off, checks that consent leads straight to the selfie instructions and raises
 * attemptCount by one. Each test starts its own server and stops it at the end.
 */
package ixvilix.navigation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import com.ixvilix.docv.core.ui.DocumentRegion
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.ServiceLocator
import ixvilix.done.RegisterComponentActivity
import ixvilix.done.startSession
import ixvilix.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenWalkTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(RegisterComponentActivity()).around(compose)

    /**
     * Waits for the node first, since screens appear only after navigation and network calls;
     * onNode then fails if more than one node matches.
     */
    private fun tap(matcher: SemanticsMatcher) {
        compose.waitUntil(5000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(matcher).performClick()
    }

    @Test
    fun landingConsentOtherIdCountryAndStateLeadToTheCaptureInstructions() {
        val server = startSession(
            """[{"documentType":"PASSPORT","regions":[]},
               {"documentType":"RESIDENCE_PERMIT","regions":[{"countryCode":"US","jurisdictions":["TX","NY"]},{"countryCode":"FR","jurisdictions":[]}]}]"""
        )
        compose.setContent { AppTheme { HandleNavigation() } }
        tap(hasTestTag("Consent button"))
        tap(hasTestTag("OTHER_GOVERNMENT_ID"))
        tap(hasText("RESIDENCE_PERMIT"))
        // The same continue button is pressed after each of the three choices: document type,
        // country, then state.
        compose.onNodeWithTag("Jurisdiction selection continue button").performClick()
        tap(hasText("United States"))
        compose.onNodeWithTag("Jurisdiction selection continue button").performClick()
        tap(hasText("Texas"))
        compose.onNodeWithTag("Jurisdiction selection continue button").performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasTestTag("Instructions text")).fetchSemanticsNodes().isNotEmpty() }
        val session = ServiceLocator.get<ISession>()
        assertEquals(DocumentType.RESIDENCE_PERMIT, session.documentType)
        assertEquals(DocumentRegion("United States", "Texas"), session.documentRegionOrNull())
        // Consent reaches the server asynchronously, so the test waits for a step with consent
        // true instead of asserting at once.
        compose.waitUntil(5000) { server.transactions.values.single().steps.values.any { it.consent == true } }
        server.stop()
    }

    @Test
    fun selfieOnlyConsentLeadsToTheSelfieInstructions() {
        val server = startSession("[]", documentVerification = false)
        // Read before the screens start, so the assertion measures only the increase caused by
        // this walk.
        val attempts = SharedDataRepo.attemptCount
        compose.setContent { AppTheme { HandleNavigation() } }
        tap(hasTestTag("Consent button"))
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Take a selfie")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertEquals(attempts + 1, SharedDataRepo.attemptCount)
        server.stop()
    }
}
