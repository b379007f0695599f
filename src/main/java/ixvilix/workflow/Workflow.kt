package ixvilix.workflow

import com.ixvilix.docv.core.workflow.WorkflowTheme
import ixvilix.error.ShortCodeError

data class Workflow(
    val shortCode: String,
    val languageCode: String?,
    val theme: WorkflowTheme?,
    val isDemoMode: Boolean,
    val enableRegionSelection: Boolean,
    val enableDocumentAutoCapture: Boolean,
) {
    /**
     * An empty short code or the literal text "null", in any letter case, is rejected at
     * construction.
     */
    init {
        if (shortCode.isEmpty()) throw ShortCodeError.EmptyShortCodeError.instance
        // Catches a null that was turned into a string before it reached this constructor.
        if (shortCode.equals("null", true)) throw ShortCodeError.EmptyShortCodeError.instance
    }
}
