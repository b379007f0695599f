/*
 * Pairs one document type with the regions that accept it, for serialization.
 */
package ixvilix.contract

import com.ixvilix.docv.core.ui.DocumentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This fixed serial name stays the same if this class is moved or renamed.
 */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract.AcceptedDocumentType")
data class AcceptedDocumentType(
    val documentType: DocumentType,
    val regions: List<AcceptedRegion>
) {
    companion object
}
