package ixvilix.payload

import ixvilix.auth.StepType
import ixvilix.analytics.AnalyticsEvent

/**
 * Payload holding the analytics events collected for a step.
 *
 * @property type The type of the step the events belong to.
 *
 * @property metadata The [AnalyticsEvent]s carried by this payload.
 *
 * @property canRetry Whether the payload may still be retried; cleared by [start].
 */
internal data class MetadataPayload(val type: StepType, val metadata: Array<AnalyticsEvent>, var canRetry: Boolean) : Lifecycle {
  override val isActive: Boolean
    get() = canRetry

  override fun start() {
    canRetry = false
  }
}
