package ixvilix.theme

import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.workflow.WorkflowTheme
import ixvilix.di.injectLazy

object ThemeHolder {
    /**
     * Computed once, when ThemeHolder first loads; stays null if the session has no workflow.
     */
    val workflowTheme: WorkflowTheme? = run {
        // The session must be registered before ThemeHolder is first touched; later workflow
        // changes are not seen.
        val session: ISession by injectLazy()
        session.workflowOrNull()?.theme
    }
}
