/*
 * Defines the serializable transaction response, which holds only a transaction ID. Equality,
 * hashing and toString are all based on that single ID.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Transaction.Submit.Response")
internal class TransactionResponse(
    val transactionId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionResponse) return false

        if (transactionId != other.transactionId) return false

        return true
    }

    /**
     * Matches equals, which compares only transactionId.
     */
    override fun hashCode(): Int {
        return transactionId.hashCode()
    }

    override fun toString(): String {
        return "Response(transactionId=$transactionId)"
    }
}
