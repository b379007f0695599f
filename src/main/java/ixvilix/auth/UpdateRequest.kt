/*
 * Serializable request carrying only a step status, NOT_STARTED if decoded input omits it.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Step.Update.Request")
public data class UpdateRequest(
    public val status: StepStatus = StepStatus.NOT_STARTED,
) {
    /**
     * Printed as Request, not UpdateRequest.
     */
    override fun toString(): String = "Request(status=$status)"
}
