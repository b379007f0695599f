/*
 * Serializable response pairing a required step id with a status, NOT_STARTED if decoded input
 * omits it.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Step.Response")
public data class StepResponse(
    public val stepId: String,
    public val status: StepStatus = StepStatus.NOT_STARTED
) {
    /**
     * Printed as Response, not StepResponse.
     */
    override fun toString(): String = "Response(stepId=$stepId, status=$status)"
}
