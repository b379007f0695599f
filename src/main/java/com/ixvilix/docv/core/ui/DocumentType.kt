package com.ixvilix.docv.core.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines the ID types supported by the SDK.
 */
@Serializable
enum class DocumentType {
    /**
     * The suppression applies only to the entry directly below it.
     */
    @Suppress("EnumEntryName")
    DRIVERS_LICENSE,
    PASSPORT,
    VISA,
    ID_CARD,
    RESIDENCE_PERMIT,
    MILITARY_ID,
    HEALTH_CARD,
    TRAVEL_DOCUMENT,
    VOTER_ID,
    TAX_ID,
    // The document recognizer's names, which set the card area an image is cropped to
    DRIVINGLICENCE,
    IDCARD,
    UTILITYBILL,
    BANKSTATEMENT,
    RECEIPT,
    /**
     * NONE serializes as an empty string.
     */
    @SerialName("")
    NONE
}
