/*
 * Holds one record as an immutable data class. Every field except status may be null, so readers
 * must handle absent values, and the three date fields are DatePeriod values rather than calendar
 * dates.
 */
package ixvilix.barcode

import kotlinx.datetime.DatePeriod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the encoded type name apart from this package, so moving or renaming the
 * class keeps the serialized form. Changing that string breaks decoding of data encoded earlier.
 */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.recognition.model.Barcode")
public data class Barcode(
    val address: String?,
    val type: BarcodeType?,
    val dateOfBirth: DatePeriod?,
    val dateOfExpiry: DatePeriod?,
    val dateOfIssue: DatePeriod?,
    val documentNumber: String?,
    val documentNumberAdditional: String?,
    val employer: String?,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val issuingAuthority: String?,
    val jurisdiction: String?,
    val maritalStatus: String?,
    val middleName: String?,
    val nationality: String?,
    val personalId: String?,
    val placeOfBirth: String?,
    val race: String?,
    val profession: String?,
    val postalCode: String?,
    val religion: String?,
    val residentialStatus: String?,
    val sex: String?,
    val street: String?,
    val status: BarcodeStatus
)
