/*
 * Immutable settings for one verification run; only shortCode is required, and by default region
 * selection and document auto-capture are enabled.
 */
package com.ixvilix.docv.sdk

import com.ixvilix.docv.core.workflow.WorkflowTheme

public data class IxvilixWorkflow(
    val shortCode: String,
    val locale: String? = null,
    val workflowTheme: WorkflowTheme? = null,
    val isDemo: Boolean = false,
    val enableRegionSelection: Boolean = true,
    val enableDocumentAutoCapture: Boolean = true,
)
