/*
 * Represents an SDK outcome as completion with a transaction id, an error with a message and
 * optional code and id, or a wrapped exception.
 */
package com.ixvilix.docv.sdk

import com.ixvilix.docv.core.response.errors.external.IIxvilixError

sealed class IxvilixResult {
    data class Complete(val transactionId: String) : IxvilixResult()
    data class Error(
        val message: String,
        val code: Int? = null,
        val transactionId: String? = null
    ) : IxvilixResult() {
        /**
         * The source error's message must be non-null, or this throws NullPointerException.
         */
        internal constructor(error: IIxvilixError.Error) : this(
            message = error.message!!,
            code = error.code,
            transactionId = error.transactionId
        )

        override fun toString(): String = "[Failure.Error-$code](code=$code, message=$message)"
    }

    data class Exception(val exception: kotlin.Exception) : IxvilixResult() {
        override fun toString(): String = "[Failure.Exception](message=$message)"

        /**
         * Read once at construction; toString prints it, or null when the exception has no
         * message.
         */
        private val message: String? = exception.message
    }
}
