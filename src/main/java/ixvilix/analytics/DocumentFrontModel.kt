/*
 * Drives the front-of-ID capture screen: it decides whether automatic document capture can run,
 * sets up an image recognizer and a timeout for it, and moves detection, animation and capture
 * status through their states until the screen navigates on. Camera callbacks go to
 * CameraBindingState, a capture arrives in onImageCaptured, and a failed auto capture falls back
 * to manual in onAutoCaptureFailed, while steps driven by an animation finish in
 * onAnimationFinished. autoCaptureTimerId links the timeout scheduled in init and onResume to its
 * cancellation on capture. The nested classes turn each event interface's calls into name and
 * value events, and two of them back metadataFactory and captureMetadataFactory.
 */
package ixvilix.analytics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.IFeatureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvilix.analytics2.BackNavigationEventFactory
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
import ixvilix.auth.StepType
import ixvilix.barcode.CaptureController
import ixvilix.barcode.Document
import ixvilix.barcode.StateMarker
import ixvilix.camera.CameraBindingListener
import ixvilix.camera.CameraBindingState
import ixvilix.camera.DocumentTracker
import ixvilix.capture.AnimationState
import ixvilix.capture.CaptureStatus
import ixvilix.capture.DetectionState
import ixvilix.capture.SelfieAnimationState
import ixvilix.di.ServiceLocator
import ixvilix.image.DocumentImage
import ixvilix.image.StepImage
import ixvilix.log.Logger
import ixvilix.recognition.ImageRecognizer
import ixvilix.util.ClassNameFormatter
import ixvilix.workflow.FlagStore

/**
 * The step type is passed to the base screen model and defaults to StepType.DOCUMENT_FRONT.
 */
internal open class DocumentFrontModel(stepType: StepType = StepType.DOCUMENT_FRONT) : DocumentScreenModel(stepType) {

    /**
     * recognizer is read through an accessor of this delegate; onResume replaces the delegate's
     * recognizer rather than the property, which has no setter.
     */
    private val recognizerDelegate = RecognizerDelegate(this)
    private val recognizerDelegateAccessor = recognizerDelegate.Accessor()
    override val recognizer: ImageRecognizer<Document, Any> by recognizerDelegateAccessor

    /**
     * Id of the pending auto capture timeout; it stays 0 until initAutoCaptureTimeout schedules
     * one while auto capture is active.
     */
    private var autoCaptureTimerId: Int = 0

    override val documentTracker = DocumentTracker()

    /**
     * Moves to MANUAL_DETECTING after the failure animation and to CAPTURED once an image is
     * captured.
     */
    override val detectionState: MutableState<DetectionState> = mutableStateOf(DetectionState.AUTO_DETECTING)

    /**
     * Stays STOPPED until an auto capture, failure or flip animation starts; onAnimationFinished
     * reads it to pick the next step.
     */
    override val animationState: MutableState<SelfieAnimationState> = mutableStateOf(AnimationState.STOPPED)

    // Picks the event factory registered for the requested metadata type
    override val metadataFactory = when (DocumentEvents::class) {
        // The subject is the fixed class DocumentEvents, so this branch is the one taken and the
        // result is a DocumentMetadataEventFactory; the cast narrows the when's common type to
        // DocumentEvents.
        DocumentEvents::class -> DocumentMetadataEventFactory()
        SelfieEvents::class -> SelfieEventFactory()
        SdkLoadEvents::class -> LoadTimeEventFactory()
        CaptureEvents::class -> CaptureEventFactory()
        CameraPermissionEvents::class -> CameraPermissionEventsFactory()
        CountryEvents::class -> CountryEventsFactory()
        JurisdictionEvents::class -> JurisdictionEventsFactory()
        SubmissionEvents::class -> SubmissionEventsFactory()
        LocaleEvents::class -> SettingsEventFactory()
        BackNavigationEventFactory::class -> BackButtonEventFactory()
        ErrorEvents::class -> ErrorEventFactory()
        ExtendedPairFactory::class -> NullEventFactory()
        DocumentSelectionEvents::class -> DocumentSelectionEventFactory()

        else -> throw Exception(ClassNameFormatter.format(DocumentEvents::class.java, StringBuilder("Unregistered factory for Metadata: ")))
    } as DocumentEvents

    /**
     * Same lookup keyed by CaptureEvents, so the CaptureEventFactory branch is taken and cast to
     * CaptureEvents.
     */
    override val captureMetadataFactory = when (CaptureEvents::class) {
        DocumentEvents::class -> DocumentMetadataEventFactory()
        SelfieEvents::class -> SelfieEventFactory()
        SdkLoadEvents::class -> LoadTimeEventFactory()
        CaptureEvents::class -> CaptureEventFactory()
        CameraPermissionEvents::class -> CameraPermissionEventsFactory()
        CountryEvents::class -> CountryEventsFactory()
        JurisdictionEvents::class -> JurisdictionEventsFactory()
        SubmissionEvents::class -> SubmissionEventsFactory()
        LocaleEvents::class -> SettingsEventFactory()
        BackNavigationEventFactory::class -> BackButtonEventFactory()
        ErrorEvents::class -> ErrorEventFactory()
        ExtendedPairFactory::class -> NullEventFactory()
        DocumentSelectionEvents::class-> DocumentSelectionEventFactory()

        else -> throw Exception(ClassNameFormatter.format(CaptureEvents::class.java, StringBuilder("Unregistered factory for Metadata: ")))
    } as CaptureEvents
    /**
     * Resolved from the service locator on first use; in this class that is the cancel call in
     * onImageCaptured.
     */
    private val timer by ServiceLocator.injectLazy(ITimer::class)

    init {
        // Order matters: isAutoCaptureAvailable also needs the capture controller to be capturing
        // already, and capture is only started further down. If it was not yet running, auto
        // capture is reported unavailable and the recognizer starts in manual mode.
        autoCaptureAvailable.value = isAutoCaptureAvailable()
        recognizer.setManualMode(!autoCaptureAvailable.value)
        initAutoCaptureTimeout()

        // startCapture is not called again while capture is already running.
        if (!ServiceLocator.get(CaptureController::class).isCapturing()) {
            ServiceLocator.get(CaptureController::class).startCapture()
        }
    }


    override fun isAutoCaptureAvailable(): Boolean {
        // All three must hold: the FlagStore flag, document auto capture enabled in the feature
        // config, and an active capture; evaluation stops at the first false.
        return ServiceLocator.get(FlagStore::class).flag && ServiceLocator.get(IFeatureConfig::class).isDocAutoCaptureEnabled() && ServiceLocator.get(CaptureController::class).isCapturing()
    }

    override fun startAutoCaptureAnimation() {
        // Does nothing once an image is captured or auto capture is off, for example after
        // onAutoCaptureFailed set autoCaptureActive to false.
        if (autoCaptureActive.value && !captured.value) {
            animationState.value = AnimationState.AUTO_CAPTURING_ANIMATION
            captureStatus.value = CaptureStatus.CAPTURING
        }
    }

    override fun onImageCaptureError(error: Error) {
        // Only logs the error; capture, detection and animation state are left as they were.
        analytics.log(null) { "Front ID Image capture error: $error" }
    }

    override fun onContinue() {
        // Recognition stops in both branches. When a capture exists, the flip animation plays
        // first and navigation is left to onAnimationFinished; otherwise the screen navigates at
        // once.
        recognizer.stop()
        trackEvent(null)
        if (detectionState.value == DetectionState.CAPTURED) {
            animationState.value = AnimationState.ID_FLIP_ANIMATION
            captureStatus.value = CaptureStatus.FLIP
        } else {
            // If the flow is ready to submit, it goes to the submission screen; otherwise the back
            // of the ID is captured next. The same choice is made after the flip animation.
            val screen = if (ServiceLocator.get(IVerificationFlow::class).isReadyToSubmit()) {
                "ready_to_submit_screen"
            } else {
                "back_id_capture_screen"
            }
            navigateTo(screen)
        }
    }

    override fun onAnimationFinished() {
        // Animation states with no branch here, such as STOPPED or AUTO_CAPTURING_ANIMATION, end
        // with no state change.
        when (animationState.value) {
            // The failure animation leaves animationState as it is and only switches detection to
            // manual.
            AnimationState.AUTO_FAILURE_ERROR_ANIMATION -> detectionState.value = DetectionState.MANUAL_DETECTING
            // Completes an auto capture: onImageCaptured held back these three updates until the
            // success animation ended.
            AnimationState.AUTO_CAPTURED_SUCCESS_ANIMATION -> {
                animationState.value = AnimationState.STOPPED
                captureStatus.value = CaptureStatus.CAPTURED
                detectionState.value = DetectionState.CAPTURED
            }
            // The flip was started by onContinue after a capture; navigation happens only now.
            AnimationState.ID_FLIP_ANIMATION -> {
                animationState.value = AnimationState.STOPPED
                val screen = if (ServiceLocator.get(IVerificationFlow::class).isReadyToSubmit()) {
                    "ready_to_submit_screen"
                } else {
                    "back_id_capture_screen"
                }
                navigateTo(screen)
            }
        }
    }

    override fun onAutoCaptureFailed() {
        // Switches the current recognizer to manual capture; onResume decides manualCapture again
        // for the new recognizer it creates.
        recognizer.manualCapture = true
        ServiceLocator.get(Logger::class).attach(CameraBindingListener(this))

        ServiceLocator.get(CaptureController::class).hideDocument(documentStep)
        // metadataFactory is the DocumentMetadataEventFactory, so this is the
        // document_auto_to_manual_failover_occurred event with value true. It is built here and
        // reported from a coroutine on the Default dispatcher in a new scope, so this method
        // returns without waiting for the report.
        val metadata = metadataFactory.autoToManualFailoverEvent()
        CoroutineScope(Dispatchers.Default).launch { reportAutoToManualFailover(metadata) }

        // Turning autoCaptureActive off makes startAutoCaptureAnimation a no-op and sends later
        // captures down the manual path in onImageCaptured; the failure animation set below leads
        // to MANUAL_DETECTING when it finishes.
        autoCaptureActive.value = false
        captureStatus.value = CaptureStatus.ERROR
        animationState.value = AnimationState.AUTO_FAILURE_ERROR_ANIMATION
    }

    override fun onResume() {
        // Runs the base resume first, then builds a new recognizer for the delegate's owner, so
        // settings made on the old one, such as manualCapture from onAutoCaptureFailed, must be
        // set again below.
        super.onResume()

        recognizerDelegate.recognizer = ImageRecognizer(recognizerDelegate.owner)
        // Manual once two or more attempts were made or auto capture is unavailable. For example,
        // attempts 1 with all three conditions true gives false, so auto capture is used; attempts
        // 2 gives true whatever the conditions.
        recognizer.manualCapture = attempts >= 2 || !isAutoCaptureAvailable()

        // Schedules a fresh timeout and overwrites autoCaptureTimerId, but only if auto capture is
        // still active.
        initAutoCaptureTimeout()
    }

    /**
     * These camera callbacks are passed on unchanged, with this model, to CameraBindingState.
     */
    override fun onCameraReady() = CameraBindingState.onCameraReady(this)

    override fun onFrameReceived(image: DocumentImage) = CameraBindingState.onFrameReceived(this, image)

    override fun onImageAnalyzed(image: DocumentImage) = CameraBindingState.onImageAnalyzed(this, image)

    override fun onImageCaptured(image: StepImage, state: StateMarker) {
        // The cast throws ClassCastException if the marker is not a Document.
        analytics.record(DocumentCapturedEvent(state as Document))

        storeImage(image)

        // A timer id of 0 means none was scheduled, because initAutoCaptureTimeout only sets it
        // while auto capture is active. So a pending timer is only cancelled when one exists.
        if (autoCaptureTimerId != 0) {
            timer.cancel(autoCaptureTimerId)
        }

        // Marks the capture before choosing a path. With auto capture active, the CAPTURED states
        // are set by onAnimationFinished after the success animation; otherwise they are set here
        // at once. Either way detectionState ends as CAPTURED, which onContinue checks to play the
        // flip.
        captured.value = true
        if (autoCaptureActive.value) {
            animationState.value = AnimationState.AUTO_CAPTURED_SUCCESS_ANIMATION
        } else {
            animationState.value = AnimationState.STOPPED
            captureStatus.value = CaptureStatus.CAPTURED
            detectionState.value = DetectionState.CAPTURED
        }
    }

    private fun initAutoCaptureTimeout() {
        // Called from init and onResume; when auto capture is inactive, the earlier id is kept.
        if (autoCaptureActive.value) {
            autoCaptureTimerId = CameraBindingState.scheduleAutoCaptureTimeout(this)
        }
    }

    // Settings Identifier Event Factory Interface Implementation
    class SettingsEventFactory : LocaleEvents {

        override fun selectedLocaleEvent(locale: String): AnalyticsEvent {
            // Each method pairs a fixed event name with its argument: string values go through
            // buildEvent, booleans through buildEventWithValue.
            return buildEvent("selected_locale", locale)
        }

        override fun workflowAutoCaptureEvent(enabled: Boolean): AnalyticsEvent {
            return buildEventWithValue("workflow_auto_capture_enabled", enabled)
        }

        override fun countryHiddenByCustomerEvent(hidden: Boolean): AnalyticsEvent {
            return buildEventWithValue("country_hidden_by_customer_config", hidden)
        }

        override fun countryHiddenBySdkEvent(hidden: Boolean): AnalyticsEvent {
            return buildEventWithValue("country_hidden_by_sdk_config", hidden)
        }
    }

    // Back Navigation Identifier Event Factory Interface Implementation
    class BackButtonEventFactory : BackNavigationEventFactory {

        /**
         * Always reports the back action as true; the event carries no other data.
         */
        override fun backButtonEvent(): AnalyticsEvent {
            return buildEventWithValue("user_action_back_button_navigation", true)
        }
    }

    // Error Identifier Event Factory Interface Implementation
    class ErrorEventFactory : ErrorEvents {

        override fun errorEvent(message: String): AnalyticsEvent {
            // Errors and exceptions both pass the message but use separate event names.
            return buildEvent("on_error", message)
        }

        override fun exceptionEvent(message: String): AnalyticsEvent {
            return buildEvent("on_exception", message)
        }
    }

    // Extended Pair Event Factory Interface Implementation, relies on the interface defaults only
    class NullEventFactory : ExtendedPairFactory

    // Camera permission, country, jurisdiction and submission factories, on the interface defaults only
    class CameraPermissionEventsFactory : CameraPermissionEvents
    /**
     * These classes declare no members, so every event they produce comes from the interface
     * defaults.
     */
    class CountryEventsFactory : CountryEvents
    class JurisdictionEventsFactory : JurisdictionEvents
    class SubmissionEventsFactory : SubmissionEvents

    // Document Selection Identifier Event Factory Interface Implementation
    class DocumentSelectionEventFactory : DocumentSelectionEvents {

        /**
         * Records the document type by its name string rather than by the object itself.
         */
        override fun documentSelectionEvent(type: DocumentType): AnalyticsEvent {
            return buildEvent("user_action_document_selection", type.name)
        }

        /**
         * Reports a click on the other government ID option as a true flag.
         */
        override fun otherGovIdEvent(): AnalyticsEvent {
            return buildEventWithValue("user_action_other_gov_id_clicked", true)
        }
    }

    // Selfie Identifier Event Factory Interface Implementation
    class SelfieEventFactory : SelfieEvents {

        /**
         * Auto and manual selfie captures are separate flag events, each always true.
         */
        override fun selfieAutoCaptureEvent(): AnalyticsEvent {
            return buildEventWithValue("selfie_auto_capture_occurred", true)
        }

        override fun selfieManualCaptureEvent(): AnalyticsEvent {
            return buildEventWithValue("selfie_manual_capture_occurred", true)
        }

        override fun selfieAutoCaptureTimeEvent(time: Long): AnalyticsEvent {
            return buildEventWithValue("selfie_auto_capture_time", time)
        }

        /**
         * The attempt count arrives as a String, so it goes through buildEvent rather than the
         * typed builder.
         */
        override fun retrySelfieAttemptEvent(count: String): AnalyticsEvent {
            return buildEvent("retry_selfie_attempt_count", count)
        }
    }

    // SDK load time Identifier Event Factory Interface Implementation
    class LoadTimeEventFactory : SdkLoadEvents {

        /**
         * Defers unchanged to the interface default.
         */
        override fun loadEvent(): AnalyticsEvent {
            return super.loadEvent()
        }

        override fun initialSdkLoadTimeEvent(time: Long): AnalyticsEvent {
            return buildEventWithValue("initial_sdk_load_time", time)
        }

        override fun desktopToMobileLoadTimeEvent(time: Long): AnalyticsEvent {
            return buildEventWithValue("initial_desktop_to_mobile_load_time", time)
        }

        /**
         * Unlike the other methods, the event name here is the URL passed in, so each URL gets its
         * own event name, with the time as its value.
         */
        override fun urlLoadTimeEvent(url: String, time: Long): AnalyticsEvent {
            return buildEventWithValue(url, time)
        }
    }

    // Capture Identifier Event Factory Interface Implementation
    class CaptureEventFactory : CaptureEvents {

        override fun autoCaptureDefaultedEvent(): AnalyticsEvent {
            return buildEventWithValue("document_auto_capture_defaulted", true)
        }

        override fun manualCaptureDefaultedEvent(): AnalyticsEvent {
            return buildEventWithValue("document_manual_capture_defaulted", true)
        }

        override fun captureEvent(method: CaptureMethod): AnalyticsEvent {
            // Uses the interface default to build the event for the given capture method.
            return super.captureEvent(method)
        }

        override fun autoCaptureOccurredEvent(): AnalyticsEvent {
            return buildEventWithValue("document_auto_capture_occurred", true)
        }

        override fun manualCaptureOccurredEvent(): AnalyticsEvent {
            return buildEventWithValue("document_manual_capture_occurred", true)
        }

        override fun frontScreenVerificationEvent(): AnalyticsEvent {
            return buildEventWithValue("verification_occurred_on_document_capture_front_screen", true)
        }

        override fun selfieScreenVerificationEvent(): AnalyticsEvent {
            return buildEventWithValue("verification_occurred_on_selfie_capture_screen", true)
        }

        /**
         * The retry count is passed as text, not as a number.
         */
        override fun retryCaptureAttemptEvent(count: String): AnalyticsEvent {
            return buildEvent("retry_capture_attempt_count", count)
        }
    }

    // Document Identifier Event Factory Interface Implementation
    class DocumentMetadataEventFactory : DocumentEvents {

        /**
         * Model version and load failure reason are string values; the failover event that
         * onAutoCaptureFailed reports comes from this class.
         */
        override fun modelVersionEvent(version: String): AnalyticsEvent {
            return buildEvent("document_model_version", version)
        }

        override fun modelLoadFailureEvent(reason: String): AnalyticsEvent {
            return buildEvent("model_load_failure_occurred", reason)
        }

        override fun autoToManualFailoverEvent(): AnalyticsEvent {
            return buildEventWithValue("document_auto_to_manual_failover_occurred", true)
        }

        /**
         * Times are passed through as Long values with no unit conversion.
         */
        override fun successfulAutoCaptureTimeEvent(time: Long): AnalyticsEvent {
            return buildEventWithValue("document_successful_auto_capture_time", time)
        }

        override fun firstRecognitionTimeEvent(time: Long): AnalyticsEvent {
            return buildEventWithValue("document_first_recognition_time", time)
        }

        /**
         * The detection item list is passed as the value exactly as given.
         */
        override fun detectionItemsEvent(detectionItemList: ArrayList<String>): AnalyticsEvent {
            return buildEventWithValue("model_detection_items_list", detectionItemList)
        }
    }
}
