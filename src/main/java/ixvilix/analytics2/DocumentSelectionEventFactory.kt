package ixvilix.analytics2

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics.AnalyticsEvent

/**
 * The document selection events as the other-government-ID selection screen builds them.
 */
interface DocumentSelectionEventFactory {
  /**
   * Uses the enum name, so the constant name is sent even if toString is overridden.
   */
  fun onDocumentSelected(type: DocumentType): AnalyticsEvent =
    createEventWithValue("user_action_document_selection", type.name)

  /**
   * Sent with the value "true".
   */
  fun onOtherGovIdClicked(): AnalyticsEvent = createEventWithValue("user_action_other_gov_id_clicked", true)
}
