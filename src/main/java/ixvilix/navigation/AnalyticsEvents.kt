/*
 * Shared names for the navigation's analytics: a lookup for the Logger registered in
 * ServiceLocator, plus the event names, data keys and data values the navigation reports.
 */
package ixvilix.navigation

import ixvilix.di.ServiceLocator
import ixvilix.log.Logger

/** The logger the navigation reports each screen and back press through. */
internal fun defaultLogger(): Logger = ServiceLocator.get(Logger::class)

/**
 * The back-press event pairs the tapped key below with the system_back value.
 */
internal const val ANALYTICS_BACK_PRESS_EVENT = "back_press"
internal const val ANALYTICS_BACK_PRESS_TAPPED_KEY = "back_press_tapped"
internal const val ANALYTICS_BACK_PRESS_TAPPED_VALUE = "system_back"
internal const val ANALYTICS_VERIFICATION_ENTRY_POINT_VIEWED_EVENT = "verification_entry_point_viewed"
internal const val ANALYTICS_DOCUMENT_SCREEN_VIEWED_EVENT = "document_screen_viewed"
internal const val ANALYTICS_GOVERNMENT_DOCUMENT_SELECTED_EVENT = "government_document_selected"
internal const val ANALYTICS_COUNTRY_SELECTION_VIEWED_EVENT = "country_selection_viewed"
internal const val ANALYTICS_JURISDICTION_SELECTION_VIEWED_EVENT = "jurisdiction_selection_viewed"
internal const val ANALYTICS_SELFIE_INSTRUCTIONS_VIEWED_EVENT = "selfie_instructions_viewed"
/**
 * Keys and values such as these go in an event's data map, not in its name.
 */
internal const val ANALYTICS_FACIAL_CAPTURE_ATTEMPT_KEY = "facial_capture_attempt"
/**
 * The value ends in a space, so anything appended to it is separated from the word.
 */
internal const val ANALYTICS_FACIAL_CAPTURE_ATTEMPT_VALUE = "attempt "
internal const val ANALYTICS_FACIAL_CAPTURE_BEGIN_EVENT = "facial_capture_begin"
internal const val ANALYTICS_ID_CARD_FRONT_VIEWED_EVENT = "id_card_front_viewed"
internal const val ANALYTICS_ID_CARD_BACK_VIEWED_EVENT = "id_card_back_viewed"
internal const val ANALYTICS_DOCUMENT_COUNTRY_KEY = "document_country"
internal const val ANALYTICS_ID_TYPE_KEY = "id_type"
internal const val ANALYTICS_PASSPORT_SCREEN_VIEWED_EVENT = "passport_screen_viewed"
internal const val ANALYTICS_READY_TO_SUBMIT_SHOWN_EVENT = "ready_to_submit_shown"
