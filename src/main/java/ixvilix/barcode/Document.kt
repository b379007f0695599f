package ixvilix.barcode

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.serializers.DatePeriodIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ixvilix.image.StepImage

/**
 * A recognized document, including its images and extracted data.
 */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.recognition.model.Document")
public data class Document(
    /** The document image. */
    val image: StepImage,
    /** The address found on the document. */
    val address: String? = null,
    /** The age from the document. */
    val age: Int? = null,
    /** The barcode data. */
    val barcode: Barcode? = null,
    /** The date of birth from the document. */
    @Serializable(DatePeriodIso8601Serializer::class)
    val dateOfBirth: DatePeriod? = null,
    /** The expiry date from the document. */
    @Serializable(DatePeriodIso8601Serializer::class)
    val dateOfExpiry: DatePeriod? = null,
    /** The issue date from the document. */
    @Serializable(DatePeriodIso8601Serializer::class)
    val dateOfIssue: DatePeriod? = null,
    /** The document number from the document. */
    val documentNumber: String? = null,
    /** The additional document number, if available. */
    val documentNumberAdditional: String? = null,
    /** The name of employer as shown on document. */
    val employer: String? = null,
    /** The face photo from the document. */
    val face: StepImage? = null,
    /** The signature photo from the document. */
    val signature: StepImage? = null,
    /** The father's name from the document. */
    val fathersName: String? = null,
    /** The first name from the document. */
    val firstName: String? = null,
    /** The last name from the document. */
    val lastName: String? = null,
    /** The full name from the document. */
    val fullName: String? = null,
    /** The issuing authority from the document. */
    val issuingAuthority: String? = null,
    /** The localized name from the document. */
    val localizedName: String? = null,
    /** The marital status from the document. */
    val maritalStatus: String? = null,
    /** The mother's name from the document. */
    val mothersName: String? = null,
    /** The nationality from the document. */
    val nationality: String? = null,
    /** The personal ID from the document (different from the document number). */
    val personalId: String? = null,
    /** The race from the document. */
    val race: String? = null,
    /** The profession from the document. */
    val profession: String? = null,
    /** The religion from the document. */
    val religion: String? = null,
    /** The residential status from the document. */
    val residentialStatus: String? = null,
    /** The sex from the document. */
    val sex: String? = null,
    /** Is the document expired flag, if available. */
    val isExpired: Boolean? = null,
    /** The MRZ data. */
    val mrz: Mrz? = null,
    /** The document analysis. */
    val analysis: Analysis? = null,
) : StateMarker
