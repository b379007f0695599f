/*
 * Checks the analytics metadata builders: each event carries a fixed key with its value turned
 * into text, and asking for a type that has no registered builder throws.
 */
package ixvilix.analytics2

import ixvilix.analytics.CameraPermissionAction
import ixvilix.analytics.MetadataFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsEventsTest {
    @Test
    fun initialSdkLoadTimeGoesOutUnderItsKeyAsText() {
        // The Long 1500 goes out as the string "1500".
        val event = metadataFactory<SdkLoadEvents>().trackInitialSdkLoadTime(1500L)
        assertEquals("initial_sdk_load_time" to "1500", event.key to event.value)
    }

    @Test
    fun cameraPermissionActionIsSentByName() {
        val event = metadataFactory<CameraPermissionEvents>()
            .trackCameraPermissionButtonAction(CameraPermissionAction.GoToSettings)
        assertEquals("enable_camera_permission_screen_button_action" to "GoToSettings", event.key to event.value)
    }

    @Test
    fun countrySelectionIsBuiltByTheRegisteredFactory() {
        // MetadataFactory.create must return the builder registered for CountryEvents, which
        // passes the country code through unchanged.
        val event = MetadataFactory.create<CountryEvents>().build("CA")
        assertEquals("user_action_country_selection" to "CA", event.key to event.value)
    }

    @Test(expected = Exception::class)
    fun unregisteredMetadataTypeFails() {
        // Runnable is used because no metadata builder is registered for it.
        metadataFactory<Runnable>()
    }
}
