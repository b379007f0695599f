package ixvilix.analytics

/**
 * One analytics event: a key and its value as text, sent as step metadata.
 */
interface AnalyticsEvent {
    val key: String
    /**
     * Always text: numbers and enums arrive through toString in create.
     */
    val value: String
}
