/*
 * Checks that a non-looping AnimationOverlay calls its end callback exactly once. An
 * ExternalResource rule ordered before the compose rule registers ComponentActivity with
 * Robolectric's package manager, so the compose rule can launch it.
 */
package ixvilix.animation

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnimationOverlayTest {
    /** createComposeRule() hosts in ComponentActivity, which this build's manifest does not declare. */
    @get:Rule(order = 0)
    val registerActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    @Test
    fun singleRunReportsItsEndOnce() {
        // Counts every call of the end callback, so a repeated report would show up as a number
        // above 1.
        var finished = 0
        rule.setContent {
            AnimationOverlay(Modifier.size(100.dp), R.raw.selfie_countdown_timer, isLooping = false) { finished++ }
        }
        // First the test waits for the first end report, then runs the compose clock five more
        // seconds so that any second report would be counted.
        rule.waitUntil(10_000) { finished > 0 }
        rule.mainClock.advanceTimeBy(5_000)
        assertEquals(1, finished)
    }
}
