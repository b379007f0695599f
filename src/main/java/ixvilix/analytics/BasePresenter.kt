package ixvilix.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Step
import ixvilix.auth.MetadataRequest
import ixvilix.auth.StepRequest
import ixvilix.auth.StepStatus
import ixvilix.auth.StepType
import ixvilix.auth.UpdateRequest
import ixvilix.auth.VerificationApi
import ixvilix.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** Starts a step of [type] on the API and records it in the session; null when the start failed. */
internal suspend fun startApiStep(type: StepType): String? =
    (ServiceLocator.get<VerificationApi>().startStep(StepRequest(type)) as? Success)?.value?.let { response ->
        ServiceLocator.get<ISession>().startStep(Step(response.stepId, type, response.status))
        // Returned only after the session holds the step. When the API call fails, the session is
        // left untouched.
        response.stepId
    }

/** Marks the step [stepId] completed on the API, and in the session with the status it answers. */
internal suspend fun completeApiStep(stepId: String) {
    (ServiceLocator.get<VerificationApi>().updateStep(stepId, UpdateRequest(StepStatus.COMPLETED)) as? Success)?.value?.let { response ->
        ServiceLocator.get<ISession>().stepDeque.lastOrNull { it.id == stepId }?.status = response.status
    }
}

/**
 * One API step of [type], started on the API and recorded in the session when it is made. Its
 * metadata and its completion wait for that start; when the start fails they are dropped.
 */
internal class ScreenStep(val type: StepType, private val scope: CoroutineScope) {
    private val api: VerificationApi get() = ServiceLocator.get()

    /**
     * Starts as soon as the step is made. Metadata and completion await it, so neither reaches the
     * API before the id exists.
     */
    val id: Deferred<String?> = scope.async(Dispatchers.IO) { startApiStep(type) }

    fun send(events: List<AnalyticsEvent>) = scope.launch(Dispatchers.IO) { sendNow(events) }

    /** Sends [events] as the step's metadata, then marks the step completed. */
    fun complete(events: List<AnalyticsEvent>) = scope.launch(Dispatchers.IO) {
        sendNow(events)
        // Runs after sendNow in the same coroutine, so the metadata goes out before the step is
        // completed.
        completeApiStep(id.await() ?: return@launch)
    }

    private suspend fun sendNow(events: List<AnalyticsEvent>) {
        val stepId = id.await() ?: return
        // An empty list sends nothing, but complete still completes the step afterwards.
        if (events.isNotEmpty()) api.sendMetadata(stepId, MetadataRequest(events.associate { it.key to it.value }), true, false)
    }
}

/**
 * Base of the screens' presenters: each stands for the API step [stepType], started when the
 * presenter is made; [track] completes it.
 */
open class BasePresenter(val stepType: StepType) : ViewModel() {
    /**
     * Bound to viewModelScope, so clearing the presenter cancels a start, send or completion still
     * pending.
     */
    internal val apiStep = ScreenStep(stepType, viewModelScope)

    open val session: ISession
        get() = ServiceLocator.get()

    /** The presenter's analytics factory; subclasses narrow it to the events they report. */
    open val analytics: Any?
        get() = null

    /**
     * The callback runs at once, on the caller's thread.
     */
    open fun initialize(callback: () -> Unit) = callback()

    /** Completes the step, with [event] (when given) as its metadata. */
    fun track(event: AnalyticsEvent?) {
        // A null event still completes the step, just with no metadata.
        apiStep.complete(listOfNotNull(event))
    }

    /** Sends [events] as the step's metadata. */
    fun sendEvents(events: List<AnalyticsEvent> = emptyList()) {
        apiStep.send(events)
    }

    /** The API's id of this presenter's step, once started; null when the start failed. */
    suspend fun stepId(): String? = apiStep.id.await()
}
