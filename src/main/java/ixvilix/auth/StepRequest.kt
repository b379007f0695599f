/*
 * Serializable request holding one step type, defaulting to WELCOME when absent from decoded
 * input.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Step.Request")
public data class StepRequest(
    public val type: StepType = StepType.WELCOME,
) {
    /**
     * Drops the StepRequest class name.
     */
    override fun toString(): String = "Request(type=$type)"
}
