/*
 * Maps each core VerifiedStatus one to one onto this public result enum that the SDK exposes to
 * callers.
 */
package com.ixvilix.docv.sdk

import com.ixvilix.docv.core.ui.VerifiedStatus

public enum class IxvilixStatus {
    ACCEPTED,
    DECLINED,
    REVIEW,
    ERROR;

    internal companion object {
        /**
         * This is an exhaustive when with no else branch, so adding a VerifiedStatus constant
         * stops compilation here until it is mapped.
         */
        internal fun fromVerifiedStatus(status: VerifiedStatus): IxvilixStatus {
            return when (status) {
                VerifiedStatus.ACCEPTED -> ACCEPTED
                VerifiedStatus.DECLINED -> DECLINED
                VerifiedStatus.REVIEW -> REVIEW
                VerifiedStatus.ERROR -> ERROR
            }
        }
    }
}
