/*
 * Holds the values read from a machine-readable zone as one immutable, serializable record.
 */
package ixvilix.barcode

import kotlinx.datetime.DatePeriod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is what identifies this type in serialized data, so renaming or moving the
 * class leaves it unchanged, but editing the name breaks reading data written under it.
 */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.recognition.model.Mrz")
data class Mrz (
    val age: Int,
    val alienNumber: String?,
    val applicationReceiptNumber: String?,
    val dateOfBirth: DatePeriod?,
    val dateOfExpiry: DatePeriod?,
    val documentCode: String?,
    val documentNumber: String?,
    val mrtdType: MrtdType,
    val gender: String,
    val immigrantCaseNumber: String,
    val issuer: String,
    val issuerName: String,
    val text: String,
    val nationality: String?,
    val nationalityName: String?,
    val status: MrzStatus
)
