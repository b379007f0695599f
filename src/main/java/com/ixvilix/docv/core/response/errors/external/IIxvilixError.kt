/*
 * Error and Exception both extend IxvilixError. Error records the session's transaction ID when it
 * is constructed.
 */
package com.ixvilix.docv.core.response.errors.external

import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.ServiceLocator

/**
 * An error carrying a numeric code.
 */
sealed interface IIxvilixError {
    val code: Int

    /**
     * transactionId is read from the ISession when this value is built. A null ID is replaced with
     * placeholder text.
     */
    data class Error(
        override val code: Int,
        override val message: String?,
        val transactionId: String = ServiceLocator.get(ISession::class).transactionIdOrNull()
            ?: "Transaction ID not available"
    ) : IxvilixError()

    data class Exception(
        override val message: String?
    ) : IxvilixError()
}
