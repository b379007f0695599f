/*
 * Drives the screen where a user picks a secondary document type. It turns the customer config's
 * accepted secondary types into display strings. On selection it converts the chosen string back
 * into a DocumentType, records an analytics event, stores the type in the session and navigates
 * onward. VOTER_ID is the one renamed type, shown as "VOTING_CARD", so the two conversions must
 * stay in step. The workflow config, read once at construction, decides whether the flow goes to
 * country selection or straight to capture instructions, and the nested classes implement
 * analytics event interfaces by pairing fixed event keys with their arguments.
 */
package ixvilix.analytics

import androidx.navigation.NavController
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.R
import kotlin.reflect.KClass
import ixvilix.analytics2.BackNavigationEventFactory
import ixvilix.analytics2.CountryEvents
import ixvilix.analytics2.CaptureEvents
import ixvilix.analytics2.CaptureMethod
import ixvilix.analytics2.DocumentEvents
import ixvilix.analytics2.DocumentSelectionEventFactory
import ixvilix.analytics2.ExtendedPairFactory
import ixvilix.analytics2.JurisdictionEvents
import ixvilix.analytics2.LocaleEvents
import ixvilix.analytics2.SelfieEvents
import ixvilix.auth.StepType
import ixvilix.util.ClassNameFormatter
import ixvilix.di.ServiceLocator

/**
 * ViewModel specifically for Other Document Type Selection screen.
 *
 * Contains the logic for:
 * - Extracting accepted secondary document types from the customer configuration
 * - Mapping config-specific document type identifiers to display strings
 * - Navigating to next screen
 */
class DocumentSelectionViewModel : ScreenViewModel(StepType.OTHER_DOCUMENT_SELECT) {
    /**
     * Declared before workflowConfig because that initializer calls getSession(), which reads this
     * property; Kotlin runs property initializers top to bottom, so moving it lower would leave it
     * unset at that point.
     */
    private val session = ServiceLocator.lazy<ISession>()

    /**
     * Captured once when the view model is built, so a workflow set in the session afterwards is
     * not seen here; it may be null, which selectDocumentType treats as region selection being
     * off.
     */
    val workflowConfig = getSession().workflowOrNull()
    val customerConfig: ICustomerConfig = ServiceLocator.get()

    override val titleRes = R.string.GOVERNMENT_ID_TYPE_SELECTION

    /**
     * Names come from DocumentType.name, except that VOTER_ID is shown as "VOTING_CARD";
     * selectDocumentType reverses this, so any new rename must be added in both places.
     */
    override fun getAcceptedDocumentTypes(): List<String> {
        return customerConfig.acceptedSecondaryDocumentTypes().map { type ->
            when (type) {
                DocumentType.VOTER_ID -> "VOTING_CARD"
                else -> type.name
            }
        }
    }

    override val searchHintRes = R.string.SEARCH_FOR_DOCUMENT_TYPE
    override val supportedTypesLabelRes = R.string.SUPPORTED_DOCUMENT_TYPES
    override val errorMessageRes = R.string.GOVERNMENT_ID_SELECTION_ERROR

    /**
     * The type is resolved, tracked and saved to the session, and the search query is cleared,
     * before navigating, so the session already holds the new type when the next destination
     * opens.
     */
    override fun selectDocumentType(navController: NavController) {
        // Takes the first component of the selection, which the mapping below expects to be one of
        // the strings built by getAcceptedDocumentTypes.
        val selectedTypeName = getSelectedItems().first
        // "VOTING_CARD" maps back to VOTER_ID and any other string goes through
        // DocumentType.valueOf, which throws IllegalArgumentException for a name that is not an
        // enum constant.
        val docType = when (selectedTypeName) {
            "VOTING_CARD" -> DocumentType.VOTER_ID
            else -> DocumentType.valueOf(selectedTypeName)
        }

        // Pick the event factory implementation registered for the requested metadata type
        val factoryClass: KClass<*> = DocumentSelectionEventFactory::class
        // factoryClass is fixed to DocumentSelectionEventFactory::class, so this when resolves to
        // DocumentSelectionEvents and the cast to DocumentSelectionEventFactory holds.
        val events = when (factoryClass) {
            DocumentEvents::class -> DocumentCaptureEvents()
            SelfieEvents::class -> SelfieCaptureEvents()
            ixvilix.analytics2.SdkLoadEvents::class -> SdkLoadEvents()
            CaptureEvents::class -> DocumentCaptureStateEvents()
            ixvilix.analytics2.CameraPermissionEvents::class -> CameraPermissionEvents()
            CountryEvents::class -> CountrySelectionEvents()
            JurisdictionEvents::class -> JurisdictionSelectionEvents()
            ixvilix.analytics2.SubmissionEvents::class -> SubmissionEvents()
            LocaleEvents::class -> WorkflowEvents()
            BackNavigationEventFactory::class -> BackNavigationEvents()
            ixvilix.analytics2.ErrorEvents::class -> ErrorEvents()
            ExtendedPairFactory::class -> NullEvents()
            DocumentSelectionEventFactory::class -> DocumentSelectionEvents()
            else -> throw Exception(
                ClassNameFormatter.format(
                    DocumentSelectionEventFactory::class.java,
                    StringBuilder("Unregistered factory for Metadata: ")
                )
            )
        } as DocumentSelectionEventFactory
        // Logs the enum name, so a voter card is recorded as "VOTER_ID" rather than the displayed
        // "VOTING_CARD".
        track(events.onDocumentSelected(docType))

        // Update session with selected document type
        getSession().useDocumentType(docType)

        // Clear search query before navigation
        searchQuery.value = ""

        // Both conditions must hold: a null workflow, a false flag, or the flag on with an empty
        // country list all lead to the capture instruction route instead.
        if (workflowConfig?.enableRegionSelection == true && customerConfig.listOfCountries.isNotEmpty()) {
            // Reset any previously selected region
            getSession().setDocumentRegion(null)
            // NavController matches route strings exactly, so these literals must equal the
            // destination routes registered for the nav graph.
            navController.navigate("country_selection_screen")
        } else {
            navController.navigate("capture_instruction_screen/false")
        }
    }

    /**
     * Used by the workflowConfig initializer, so it must work while the view model is still being
     * constructed.
     */
    fun getSession(): ISession = session.value

    /**
     * Here and in the sibling classes each override hands a fixed event key and its argument to
     * the interface's create; onOtherGovIdClicked always sends true.
     */
    class DocumentSelectionEvents : DocumentSelectionEventFactory {
        override fun onDocumentSelected(type: DocumentType) =
            create("user_action_document_selection", type.name)
        override fun onOtherGovIdClicked() =
            create("user_action_other_gov_id_clicked", true)
    }

    class DocumentCaptureEvents : DocumentEvents {
        override fun onModelVersion(version: String) =
            create("document_model_version", version)
        override fun onModelLoadFailure(reason: String) =
            create("model_load_failure_occurred", reason)
        override fun onAutoToManualFailover() =
            create("document_auto_to_manual_failover_occurred", true)
        override fun onSuccessfulAutoCaptureTime(time: Long) =
            create("document_successful_auto_capture_time", time)
        override fun onFirstRecognitionTime(time: Long) =
            create("document_first_recognition_time", time)
        override fun onDetectionItems(detectionItemList: ArrayList<String>) =
            create("model_detection_items_list", detectionItemList)
    }

    class SelfieCaptureEvents : SelfieEvents {
        override fun onSelfieAutoCaptured() =
            create("selfie_auto_capture_occurred", true)

        override fun onSelfieManualCaptured() =
            create("selfie_manual_capture_occurred", true)

        override fun selfieAutoCaptureTime(time: Long) =
            create("selfie_auto_capture_time", time)

        override fun retrySelfieAttemptCount(count: String) =
            create("retry_selfie_attempt_count", count)
    }

    /**
     * onSdkLoadCompleted defers to the interface default, and urlLoadTime uses the URL itself as
     * the event key, so each distinct URL produces a distinct key.
     */
    class SdkLoadEvents : ixvilix.analytics2.SdkLoadEvents {
        override fun onSdkLoadCompleted() = super.onSdkLoadCompleted()
        override fun initialSdkLoadTime(time: Long) = create("initial_sdk_load_time", time)
        override fun initialDesktopToMobileLoadTime(time: Long) = create("initial_desktop_to_mobile_load_time", time)
        override fun urlLoadTime(url: String, time: Long) = create(url, time)
    }

    class DocumentCaptureStateEvents : CaptureEvents {
        override fun onDocumentAutoCaptureDefaulted() =
            create("document_auto_capture_defaulted", true)

        override fun onDocumentManualCaptureDefaulted() =
            create("document_manual_capture_defaulted", true)

        /**
         * Delegates to the CaptureEvents default implementation instead of building its own event.
         */
        override fun onCaptureMethod(captureMethod: CaptureMethod) =
            super.onCaptureMethod(captureMethod)

        override fun onDocumentAutoCaptureOccurred() =
            create("document_auto_capture_occurred", true)

        override fun onDocumentManualCaptureOccurred() =
            create("document_manual_capture_occurred", true)

        override fun onVerificationOnDocumentFront() =
            create("verification_occurred_on_document_capture_front_screen", true)

        override fun onVerificationOnSelfieScreen() =
            create("verification_occurred_on_selfie_capture_screen", true)

        override fun onRetryCaptureAttemptCount(count: String) =
            create("retry_capture_attempt_count", count)
    }

    class CameraPermissionEvents : ixvilix.analytics2.CameraPermissionEvents {
        override fun onCameraPermissionAction(action: CameraPermissionAction) =
            create("enable_camera_permission_screen_button_action", action)

        /**
         * Takes no argument and always sends CameraPermissionAction.GoToSettings as the value.
         */
        override fun onUnableToContinue() =
            create("unable_to_continue_camera_permission_screen", CameraPermissionAction.GoToSettings)
    }

    /**
     * Emits the country selection event.
     */
    class CountrySelectionEvents: CountryEvents {
        override fun onCountrySelected(country: String) =
            create("user_action_country_selection", country)
    }

    class JurisdictionSelectionEvents : JurisdictionEvents {
        override fun onJurisdictionSelected(jurisdiction: String) =
            create("user_action_jurisdiction_selection", jurisdiction)
    }

    class SubmissionEvents : ixvilix.analytics2.SubmissionEvents {
        override fun submissionLoadingTime(time: Long) = create("submission_loading_time", time)
        override fun onSubmissionLoading() = create("submission_loading_occurred", true)
    }

    /**
     * Besides the locale, it also reports the workflow auto-capture flag and both
     * country-visibility flags, each sent with the Boolean it receives.
     */
    class WorkflowEvents : LocaleEvents {
        override fun onLocaleSelected(locale: String) = create("selected_locale", locale)
        override fun onWorkflowAutoCaptureEnabled(enabled: Boolean) = create("workflow_auto_capture_enabled", enabled)
        override fun onCountryHiddenByCustomerConfig(hidden: Boolean) = create("country_hidden_by_customer_config", hidden)
        override fun onCountryHiddenBySdkConfig(hidden: Boolean) = create("country_hidden_by_sdk_config", hidden)
    }

    class BackNavigationEvents : BackNavigationEventFactory {
        override fun onBackButtonNavigated() = create("user_action_back_button_navigation", true)
    }

    class ErrorEvents : ixvilix.analytics2.ErrorEvents {
        override fun onError(message: String) = create("on_error", message)
        override fun onException(message: String) = create("on_exception", message)
    }
    class NullEvents : ExtendedPairFactory {
        override fun create(key: String, value: String): AnalyticsEvent = throw NullPointerException()
    }
}
