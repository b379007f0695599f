/*
 * Base Throwable for SDK errors. Its code defaults to 1000.
 */
package com.ixvilix.docv.core.response.errors.external

open class IxvilixError : Throwable(), IIxvilixError {
    override val code: Int = 1000
    /**
     * A null message prints as "Error Code: 1000. null".
     */
    override fun toString() = "Error Code: $code. $message"

    object Create: IxvilixError()
    object Update: IxvilixError()
}
