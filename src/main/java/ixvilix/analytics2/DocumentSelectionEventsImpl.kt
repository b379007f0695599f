/*
 * Records the user's document choice as analytics events and keeps no state.
 */
package ixvilix.analytics2

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics.AnalyticsEvent

internal class DocumentSelectionEventsImpl : DocumentSelectionEvents {
  /**
   * Sends the enum constant's name, so renaming a DocumentType constant changes the reported
   * value.
   */
  override fun trackDocumentSelection(type: DocumentType): AnalyticsEvent =
    createEvent(
      "user_action_document_selection",
      type.name
    )

  override fun trackOtherGovIdClicked(): AnalyticsEvent =
    createEventWithValue(
      eventType = "user_action_other_gov_id_clicked",
      value = true
    )
}
