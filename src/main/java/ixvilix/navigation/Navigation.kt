/*
 * Builds the SDK's screen graph in a NavHost that starts at the biometric policy landing screen,
 * plus a back handler that only logs. Each destination runs in the same order: log an analytics
 * event, then render its screen with the shared nav controller so screens move between routes by
 * name. SharedDataRepo supplies shared state read while logging, namely the selfie attempt count
 * and the selected document. The capture instructions destination is the only one that changes
 * that state, raising the attempt count once per visit.
 */
package ixvilix.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ixvilix.done.*

/**
 * Provides the "Back" handling for the SDK
 */
@Composable
internal fun HandleBackPress() {
    // Passing true keeps the handler enabled while it is in composition, so it takes the system
    // back press in place of the default behaviour, and its only action is to log the back-press
    // event.
    BackHandler(true) {
        defaultLogger().logEvent(
            event = ANALYTICS_BACK_PRESS_EVENT,
            eventData = mapOf(ANALYTICS_BACK_PRESS_TAPPED_KEY to ANALYTICS_BACK_PRESS_TAPPED_VALUE)
        )
    }
}

/**
 * Handles the navigation of SDK
 */
@Composable
internal fun HandleNavigation() {
    // The remembered controller survives recomposition and is handed to every screen, so they all
    // push onto and pop from one back stack.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "biometric_policy_landing_screen"
    ) {
        composable(route = "biometric_policy_landing_screen") {
            // Logging sits directly in the destination body, so it runs whenever this content is
            // composed, which can be more than once per visit; only the attempt increment below is
            // guarded by remember.
            defaultLogger().logEvent(event = ANALYTICS_VERIFICATION_ENTRY_POINT_VIEWED_EVENT)
            BiometricPolicyLandingScreen(navController)
        }

        composable(route = "document_selection_screen") {
            defaultLogger().logEvent(event = ANALYTICS_DOCUMENT_SCREEN_VIEWED_EVENT)
            DocumentSelectionScreen(navController)
        }

        composable(route = "government_id_selection_screen") {
            defaultLogger().logEvent(event = ANALYTICS_GOVERNMENT_DOCUMENT_SELECTED_EVENT)
            GovernmentIdSelectionScreen(navController)
        }

        composable(route = "country_selection_screen") {
            defaultLogger().logEvent(event = ANALYTICS_COUNTRY_SELECTION_VIEWED_EVENT)
            CountrySelectionScreen(navController)
        }

        composable(route = "jurisdiction_selection_screen") {
            defaultLogger().logEvent(event = ANALYTICS_JURISDICTION_SELECTION_VIEWED_EVENT)
            JurisdictionSelectionScreen(navController)
        }

        composable(
            route = "capture_instruction_screen/{isInstructionsForSelfie}",
            arguments = listOf(
                navArgument("isInstructionsForSelfie") {
                    type = NavType.BoolType
                }
            ),
        ) { backStackEntry ->
            defaultLogger().logEvent(
                ANALYTICS_SELFIE_INSTRUCTIONS_VIEWED_EVENT,
                mapOf(ANALYTICS_FACIAL_CAPTURE_ATTEMPT_KEY to ANALYTICS_FACIAL_CAPTURE_ATTEMPT_VALUE + SharedDataRepo.attemptCount)
            )
            // The count is read for the event above before it is incremented, so the logged
            // attempt number is the value before this visit; it is raised once per visit.
            remember(backStackEntry) { SharedDataRepo.incrementAttemptCount() }
            CaptureInstructionsScreen(navController, backStackEntry.arguments?.getBoolean("isInstructionsForSelfie") ?: false)
        }


        composable(
            route = "front_id_capture_screen"
        ) {
            // A null document, or a null country or name, is logged as an empty value so both keys
            // are always present in the event data.
            defaultLogger().logEvent(
                ANALYTICS_ID_CARD_FRONT_VIEWED_EVENT, mapOf(
                    ANALYTICS_DOCUMENT_COUNTRY_KEY to SharedDataRepo.document?.country.orEmpty(),
                    ANALYTICS_ID_TYPE_KEY to SharedDataRepo.document?.name.orEmpty()
                )
            )
            FrontIdCaptureScreen(navController)
        }

        composable(
            route = "back_id_capture_screen"
        ) {
            defaultLogger().logEvent(
                ANALYTICS_ID_CARD_BACK_VIEWED_EVENT, mapOf(
                    ANALYTICS_DOCUMENT_COUNTRY_KEY to SharedDataRepo.document?.country.orEmpty(),
                    ANALYTICS_ID_TYPE_KEY to SharedDataRepo.document?.name.orEmpty()
                )
            )
            BackIdCaptureScreen(navController)
        }

        composable("passport_capture_screen") {
            defaultLogger().logEvent(event = ANALYTICS_PASSPORT_SCREEN_VIEWED_EVENT)
            PassportCaptureScreen(navController)
        }

        composable("selfie_capture_full_screen") {
            // The count is read but not changed here: with a count of 0 before the instructions,
            // the instructions event logs 0, the count becomes 1, and this event then logs 1.
            defaultLogger().logEvent(
                event = ANALYTICS_FACIAL_CAPTURE_BEGIN_EVENT,
                eventData = mapOf(ANALYTICS_FACIAL_CAPTURE_ATTEMPT_KEY to ANALYTICS_FACIAL_CAPTURE_ATTEMPT_VALUE + SharedDataRepo.attemptCount)
            )
            SelfieCaptureFullScreen(navController)
        }

        composable(route = "ready_to_submit_screen") {
            defaultLogger().logEvent(event = ANALYTICS_READY_TO_SUBMIT_SHOWN_EVENT)
            ReadyToSubmitScreen(navController)
        }

        // All three arguments are declared as strings, and the whole back stack entry, arguments
        // included, is handed to ResponseScreenLambda; this destination logs nothing and gets no
        // nav controller.
        composable(
            route = "done_screen?{Response code}?{Response message}/{Response type}", arguments = listOf(
                navArgument("Response code") { type = NavType.StringType },
                navArgument("Response message") { type = NavType.StringType },
                navArgument("Response type") { type = NavType.StringType },
            )
        ) {
            ResponseScreenLambda(it)
        }

        composable("camera_permission_denied_screen") {
            CameraPermissionDeniedScreen(navController)
        }

        composable("error_screen") {
            // Unlike the other screens, the error screen receives no controller, so it cannot
            // navigate through this graph.
            ErrorScreen()
        }
    }
}
