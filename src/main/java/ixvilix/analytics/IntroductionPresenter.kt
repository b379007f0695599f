/*
 * Drives the introduction step and defines the concrete analytics event factories used to build
 * events. IntroductionPresenter resolves its session and customer config through ServiceLocator
 * lookups and picks one factory for its event interface. On initialize it logs the SDK load, lets
 * the base presenter set up, then sends two country-visibility events before running the caller's
 * callback. Each factory class maps named methods to fixed snake_case keys and delegates
 * construction to its interface's Defaults helper.
 */
package ixvilix.analytics

import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import ixvilix.analytics2.BackNavigationEvents
import ixvilix.analytics2.CountryEvents
import ixvilix.analytics2.CameraPermissionEvents
import ixvilix.analytics2.CaptureEvents
import ixvilix.analytics2.CaptureMethod
import ixvilix.analytics2.DocumentEvents
import ixvilix.analytics2.DocumentSelectionEvents
import ixvilix.analytics2.ErrorEvents
import ixvilix.analytics2.ExtendedPairFactory
import ixvilix.analytics2.JurisdictionEvents
import ixvilix.analytics2.LocaleEvents
import ixvilix.analytics2.SdkLoadEvents
import ixvilix.analytics2.SelfieEvents
import ixvilix.analytics2.SubmissionEvents
import ixvilix.analytics2.SubmissionEvents.SubmissionEventDefaults
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.util.ClassNameFormatter

class IntroductionPresenter :
    BasePresenter(StepType.INTRODUCTION) {
    /**
     * Both lookups are read through .value. The session is read during construction by
     * workflowTheme's initializer; the customer config is read only inside initialize.
     */
    private val sessionLazy = ServiceLocator.lazyInstance<ISession>()
    private val customerConfigLazy = ServiceLocator.lazyInstance<ICustomerConfig>()

    /**
     * Initializers run in declaration order, so this must stay below sessionLazy; reading session
     * earlier would dereference a field not yet assigned. A missing workflow leaves the theme
     * null.
     */
    private val workflowTheme = session.workflowOrNull()?.theme
    private val step = StepType.INTRODUCTION
    override val session: ISession
        get() = sessionLazy.value

    /**
     * The when subject is the constant LocaleEvents::class, so only the LocaleEvents branch
     * matches and eventFactory is always a WorkflowEventFactory. The other branches and the
     * throwing else are not reached from here, and the cast holds for that result.
     */
    private val eventFactory: LocaleEvents =
        when (LocaleEvents::class) {

            DocumentEvents::class -> DocumentEventFactory()
            SelfieEvents::class -> SelfieEventFactory()
            SdkLoadEvents::class -> SdkLoadEventFactory()
            CaptureEvents::class -> DocumentCaptureEventFactory()
            CameraPermissionEvents::class -> CameraPermissionEventFactory()
            CountryEvents::class -> CountryEventFactory()
            JurisdictionEvents::class ->
                FallbackJurisdictionEventFactory()
            SubmissionEvents::class -> SubmissionEventFactory()
            // The branch actually taken; its factory supplies both country-hidden events sent in
            // initialize.
            LocaleEvents::class -> WorkflowEventFactory()
            BackNavigationEvents::class ->
                BackNavigationEventFactory()
            ErrorEvents::class -> FallbackErrorEventFactory()
            // Maps the pair interface to a factory whose createEvent throws on every call.
            ExtendedPairFactory::class -> NullEventFactory()

            DocumentSelectionEvents::class ->
                FallbackDocumentSelectionEventFactory()
            else ->
                throw Exception(
                    ClassNameFormatter.format(
                        LocaleEvents::class.java,
                        StringBuilder("Unregistered factory for Metadata: ")
                    )
                )
        } as LocaleEvents

    /**
     * The two country-visibility events are built and sent inside the base initialization
     * callback, after the base setup has run; then [callback] runs.
     */
    override fun initialize(callback: () -> Unit) {
        // Logged before super.initialize, so it precedes both the base setup and the country
        // events.
        CoreImpl.logSDKInitialLoad(false)
        super.initialize {
            // Sends one list in fixed order: customer-config event first, SDK-config event second.
            // The first flag is true whenever the customer config lists any country and false for
            // an empty list. The second inverts enableRegionSelection, so true gives false and
            // false gives true. A missing workflow or null setting falls back to false, so only an
            // explicit false reports the country as hidden by SDK config.
            sendEvents(
                arrayListOf(
                    eventFactory.countryHiddenByCustomerConfig(
                        customerConfigLazy.value.listOfCountries.isNotEmpty()
                    ),
                    eventFactory.countryHiddenBySdkConfig(
                        session.workflowOrNull()?.enableRegionSelection
                            ?.let { !it } ?: false
                    )
                )
            )
            // If sendEvents or either event builder throws, this line is skipped and the caller's
            // callback never runs.
            callback()
        }
    }
}

class BackNavigationEventFactory : BackNavigationEvents {
    override fun backButtonNavigated() =
        createEventWithValue("user_action_back_button_navigation", true)


    override fun createEvent(key: String, value: String) =
        BackNavigationEvents.BackNavigationEventDefaults.createEvent(
            key,
            value
        )

    /**
     * Generic, so a Boolean or other payload reaches the defaults helper unconverted; the helper
     * receives this factory along with key and value.
     */
    fun <T> createEventWithValue(key: String, value: T) =
        BackNavigationEvents.BackNavigationEventDefaults.createEventWithValue(
            this,
            key, value
        )
}

/**
 * Uses the same keys and delegation as ErrorEventFactory: on_error and on_exception each carry the
 * message as the value.
 */
class FallbackErrorEventFactory : ErrorEvents {
    override fun onError(message: String) =
        ErrorEvents.ErrorEventDefaults.createEvent("on_error", message)

    override fun onException(message: String) =
        ErrorEvents.ErrorEventDefaults.createEvent("on_exception", message)

    override fun createEvent(key: String, value: String) =
        ErrorEvents.ErrorEventDefaults.createEvent(key, value)
}

/**
 * Satisfies ExtendedPairFactory without producing events.
 */
class NullEventFactory : ExtendedPairFactory {
    /**
     * Every call throws NullPointerException regardless of key or value, so any caller reaching
     * this factory gets an exception instead of an event.
     */
    override fun createEvent(key: String, value: String) = throw NullPointerException()
}

/**
 * Matches DocumentSelectionEventFactory member for member: the document type name goes under
 * user_action_document_selection, and the other-government-ID click is a true flag.
 */
class FallbackDocumentSelectionEventFactory : DocumentSelectionEvents {
    override fun documentSelected(type: DocumentType) =
        createEvent("user_action_document_selection", type.name)


    override fun otherGovIdClicked() =
        createEventWithValue("user_action_other_gov_id_clicked", true)


    override fun createEvent(key: String, value: String) =
        DocumentSelectionEvents.DocumentSelectionEventDefaults.createEvent(
            key,
            value
        )


    fun <T> createEventWithValue(key: String, value: T) =
        DocumentSelectionEvents.DocumentSelectionEventDefaults.createEventWithValue(
            this,
            key, value
        )
}

class DocumentEventFactory : DocumentEvents {

    override fun documentModelVersion(version: String): AnalyticsEvent {
        return createEvent("document_model_version", version)
    }

    override fun modelLoadFailure(reason: String): AnalyticsEvent {
        return createEvent("model_load_failure_occurred", reason)
    }

    override fun documentAutoToManualFailover(): AnalyticsEvent {
        return DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_auto_to_manual_failover_occurred", true
        )
    }

    override fun documentSuccessfulAutoCaptureTime(time: Long): AnalyticsEvent {
        return DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_successful_auto_capture_time", time
        )
    }

    override fun documentFirstRecognitionTime(time: Long): AnalyticsEvent {
        return DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_first_recognition_time", time
        )
    }

    /**
     * The whole ArrayList, not a joined string, is handed over as the value.
     */
    override fun modelDetectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent {
        return DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "model_detection_items_list", detectionItemList
        )
    }

    override fun createEvent(key: String, value: String) =
        DocumentEvents.DocumentEventDefaults.createEvent(
            key,
            value
        )
}

/**
 * Auto and manual selfie captures are true flags and the auto-capture time is a Long. The retry
 * count arrives already as a String, so it takes the plain createEvent path.
 */
class SelfieEventFactory : SelfieEvents {
    override fun selfieAutoCaptured() =
        createEventWithValue("selfie_auto_capture_occurred", true)


    override fun selfieManualCaptured() =
        createEventWithValue("selfie_manual_capture_occurred", true)


    override fun selfieAutoCaptureTime(time: Long) =
        SelfieEvents.SelfieEventDefaults.createEventWithValue(
            this,
            "selfie_auto_capture_time",
            time
        )

    override fun selfieRetryAttemptCount(count: String) =
        createEvent("retry_selfie_attempt_count", count)


    override fun createEvent(key: String, value: String) =
        SelfieEvents.SelfieEventDefaults.createEvent(key, value)

    fun <T> createEventWithValue(key: String, value: T) =
        SelfieEvents.SelfieEventDefaults.createEventWithValue(this, key, value)
}

class SdkLoadEventFactory : SdkLoadEvents {
    /**
     * Calls the defaults' create with only this factory, so no key or value is chosen here.
     */
    override fun sdkLoaded() =
        SdkLoadEvents.SdkLoadEventDefaults.create(this)

    override fun initialSdkLoadTime(time: Long) =
        SdkLoadEvents.SdkLoadEventDefaults.createEventWithValue(
            this,
            "initial_sdk_load_time", time
        )

    override fun initialDesktopToMobileLoadTime(time: Long) =
        SdkLoadEvents.SdkLoadEventDefaults.createEventWithValue(
            this,
            "initial_desktop_to_mobile_load_time", time
        )

    /**
     * The caller's url becomes the event key and the time its value; for example,
     * createTimedEvent("/config", 420) yields key /config with value 420.
     */
    override fun createTimedEvent(url: String, time: Long) =
        SdkLoadEvents.SdkLoadEventDefaults.createEventWithValue(this, url, time)

    override fun createEvent(key: String, value: String) =
        SdkLoadEvents.SdkLoadEventDefaults.createEvent(key, value)
}

/**
 * Most capture events are true flags under fixed keys. The capture method goes to the defaults'
 * create unchanged, and the retry count is a String.
 */
class DocumentCaptureEventFactory : CaptureEvents {
    override fun autoCaptureDefaulted() =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(
            this,
            "document_auto_capture_defaulted", true
        )


    override fun manualCaptureDefaulted() =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(
            this,
            "document_manual_capture_defaulted", true
        )


    /**
     * method may be null; the nullable value reaches create with no check here.
     */
    override fun captureMethod(method: CaptureMethod?) =
        CaptureEvents.DocumentCaptureEventDefaults.create(
            this,
            method
        )

    override fun autoCaptureOccurred() =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(
            this,
            "document_auto_capture_occurred", true
        )


    override fun manualCaptureOccurred() =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(
            this,
            "document_manual_capture_occurred", true
        )


    override fun frontScreenVerification() =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(
            this,
            "verification_occurred_on_document_capture_front_screen", true
        )


    /**
     * Goes through this class's generic helper instead of calling the defaults directly. Both
     * paths end in DocumentCaptureEventDefaults.createEventWithValue with this factory.
     */
    override fun selfieScreenVerification() =
        createEventWithValue("verification_occurred_on_selfie_capture_screen", true)


    /**
     * Calls the defaults' createEvent directly with a fixed key, bypassing this class's own
     * createEvent override, which only forwards to the same helper.
     */
    override fun retryCaptureAttemptCount(count: String) =
        CaptureEvents.DocumentCaptureEventDefaults.createEvent(
            "retry_capture_attempt_count",
            count
        )

    override fun createEvent(key: String, value: String) =
        CaptureEvents.DocumentCaptureEventDefaults.createEvent(key, value)

    fun <T> createEventWithValue(key: String, value: T) =
        CaptureEvents.DocumentCaptureEventDefaults.createEventWithValue(this, key, value)
}

class CameraPermissionEventFactory : CameraPermissionEvents {
    override fun cameraPermissionActionSelected(action: CameraPermissionAction) =
        CameraPermissionEvents.CameraPermissionEventDefaults.createEventWithValue(
            this,
            "enable_camera_permission_screen_button_action", action
        )

    /**
     * Always records GoToSettings as the action, whatever led to the unable-to-continue screen.
     */
    override fun unableToContinue() =
        CameraPermissionEvents.CameraPermissionEventDefaults.createEventWithValue(
            this,
            "unable_to_continue_camera_permission_screen",
            CameraPermissionAction.GoToSettings
        )


    override fun createEvent(key: String, value: String) =
        CameraPermissionEvents.CameraPermissionEventDefaults.createEvent(
            key,
            value
        )
}

class CountryEventFactory : CountryEvents {
    override fun countrySelected(country: String) =
        createEvent(
            "user_action_country_selection",
            country
        )

    override fun createEvent(key: String, value: String) =
        CountryEvents.CountryEventDefaults.createEvent(
            key,
            value
        )
}

/**
 * Unlike JurisdictionEventFactory, createEvent here forwards the caller's key unchanged, so only
 * jurisdictionSelected fixes the key.
 */
class FallbackJurisdictionEventFactory : JurisdictionEvents {
    override fun jurisdictionSelected(jurisdiction: String) =
        createEvent("user_action_jurisdiction_selection", jurisdiction)

    override fun createEvent(key: String, value: String) =
        JurisdictionEvents.JurisdictionEventDefaults.createEvent(
            key,
            value
        )
}

class SubmissionEventFactory : SubmissionEvents {

    override fun submissionLoadingTime(time: Long) =
        SubmissionEventDefaults.createEventWithValue(
            this,
            "submission_loading_time", time
        )

    override fun submissionLoadingOccurred() =
        createEventWithValue("submission_loading_occurred", true)

    override fun createEvent(key: String, value: String) =
        SubmissionEventDefaults.createEvent(key, value)

    fun <T> createEventWithValue(key: String, value: T) =
        SubmissionEventDefaults.createEventWithValue(this, key, value)
}

/**
 * This is the factory IntroductionPresenter ends up with. The locale is a string event, while
 * auto-capture and both country-hidden flags are Boolean events built through createEventWithValue
 * with this factory.
 */
class WorkflowEventFactory : LocaleEvents {
    override fun selectedLocale(locale: String) =
        LocaleEvents.WorkflowEventDefaults.createEvent("selected_locale", locale)

    override fun workflowAutoCaptureEnabled(enabled: Boolean) =
        LocaleEvents.WorkflowEventDefaults.createEventWithValue(
            this,
            "workflow_auto_capture_enabled", enabled
        )

    /**
     * Receives true from initialize when the customer config lists any countries.
     */
    override fun countryHiddenByCustomerConfig(hidden: Boolean) =
        LocaleEvents.WorkflowEventDefaults.createEventWithValue(
            this,
            "country_hidden_by_customer_config", hidden
        )

    /**
     * Receives true from initialize only when the workflow explicitly disables region selection.
     */
    override fun countryHiddenBySdkConfig(hidden: Boolean) =
        LocaleEvents.WorkflowEventDefaults.createEventWithValue(
            this,
            "country_hidden_by_sdk_config", hidden
        )

    override fun createEvent(key: String, value: String) =
        LocaleEvents.WorkflowEventDefaults.createEvent(key, value)
}
