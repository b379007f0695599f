package ixvilix.analytics2

import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics.AnalyticsEvent

/**
 * Document selection events: the chosen type by its enum name, and the other-government-ID click.
 * The track* members build them; the other members are the names the screens' factories give the
 * same events.
 */
interface DocumentSelectionEvents {
  /**
   * Uses the enum name, so the constant name is sent even if toString is overridden.
   */
  fun trackDocumentSelection(type: DocumentType): AnalyticsEvent = createEvent("user_action_document_selection", type.name)
  fun documentSelected(type: DocumentType): AnalyticsEvent = trackDocumentSelection(type)
  fun documentSelectionEvent(type: DocumentType): AnalyticsEvent = trackDocumentSelection(type)

  /**
   * Sent with the value "true".
   */
  fun trackOtherGovIdClicked(): AnalyticsEvent = createEventWithValue("user_action_other_gov_id_clicked", true)
  fun otherGovIdClicked(): AnalyticsEvent = trackOtherGovIdClicked()
  fun otherGovIdEvent(): AnalyticsEvent = trackOtherGovIdClicked()

  /**
   * Key and value are sent unchanged.
   */
  fun createEvent(key: String, value: String): AnalyticsEvent =
    DocumentSelectionEventDefaults.createEvent(key, value)

  object DocumentSelectionEventDefaults : EventDefaults()
}
