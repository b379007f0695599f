/*
 * Lists the document kinds a capture can target, serializable via kotlinx.serialization, where
 * each constant encodes by its name except NONE.
 */
package com.ixvilix.docv.core.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class DocumentCaptureType {
    DRIVERS_LICENSE,
    PASSPORT,
    VISA,
    PASSPORT_VISA,
    ID_CARD,
    RESIDENCE_PERMIT,
    MILITARY_ID,
    HEALTH_CARD,
    TRAVEL_DOCUMENT,
    VOTER_ID,
    @SerialName("")
    NONE
}
