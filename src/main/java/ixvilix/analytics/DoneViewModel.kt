package ixvilix.analytics

import androidx.lifecycle.ViewModel
import com.ixvilix.docv.core.CoreImpl
import ixvilix.analytics2.SubmissionEventsImpl
import ixvilix.auth.StepType
import ixvilix.theme.ThemeHolder

/** The done screen's model: the workflow's theme, and the submission event sent on leaving. */
class DoneViewModel : ViewModel() {
    /**
     * Read once, when the model is made.
     */
    val workflowTheme = ThemeHolder.workflowTheme

    fun sendEvents() {
        // Sent under the verification step, not a step of its own.
        CoreImpl.addStepMetadata(StepType.VERIFICATION, SubmissionEventsImpl().submissionLoadingOccurred())
    }
}
