/*
 * Builds document-selection analytics events. A chosen document type becomes its name string under
 * a fixed key. The other-ID click becomes a true flag, which the generic helper hands to the
 * shared defaults along with this factory.
 */
package ixvilix.analytics

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics2.DocumentSelectionEvents

class DocumentSelectionEventFactory : DocumentSelectionEvents {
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
