/*
 * Reports document selection actions. The chosen type travels as its name string through create,
 * and a click on another government ID is flagged true through trackEvent.
 */
package ixvilix.analytics

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics2.DocumentSelectionEventFactory

/**
 * Document selection event tracker.
 */
internal class OtherGovIdTracker : DocumentSelectionEventFactory {
    override fun documentSelected(type: DocumentType): AnalyticsEvent {
        return create("user_action_document_selection", type.name)
    }

    override fun otherGovIdClicked(): AnalyticsEvent {
        return trackEvent("user_action_other_gov_id_clicked", true)
    }
}
