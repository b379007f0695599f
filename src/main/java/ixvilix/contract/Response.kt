package ixvilix.contract

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param acceptedDocument List of accepted document types
 * @param documentVerification If document verification should be done at all
 * @param selfieVerification If selfie verification should be done at all
 */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract.Response")
data class Response(
    val acceptedDocument: List<AcceptedDocumentType>,
    @Required val documentVerification: Boolean = true,
    @Required val selfieVerification: Boolean = true
) {
    companion object
}
