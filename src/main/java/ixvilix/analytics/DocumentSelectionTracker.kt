/*
 * Reports document selection actions. A chosen document type is sent through create as its name
 * string, while a click on another government ID is flagged true.
 */
package ixvilix.analytics

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics2.DocumentSelectionEventFactory

class DocumentSelectionTracker : DocumentSelectionEventFactory {

    override fun documentSelected(type: DocumentType): AnalyticsEvent {
        return create("user_action_document_selection", type.name)
    }

    override fun otherGovIdClicked(): AnalyticsEvent {
        return trackEvent("user_action_other_gov_id_clicked", true)
    }
}
