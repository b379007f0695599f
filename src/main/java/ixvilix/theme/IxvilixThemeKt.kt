package ixvilix.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.workflow.WorkflowTheme
import ixvilix.di.ClassLazyInitializer

/**
 * Computed once, when this file's top-level properties first load; stays null if the session has
 * no workflow.
 */
val workflowTheme: WorkflowTheme? = run {
    val session: ISession by ClassLazyInitializer()
    session.workflowOrNull()?.theme
}

@Composable
fun IxvilixTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = IxvilixTypography,
        content = content
    )
}
