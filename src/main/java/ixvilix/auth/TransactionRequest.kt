/*
 * Defines the serializable body of a transaction request, carrying locale and device details. The
 * public constructor fixes the source to "google". The init block cleans source and the three
 * device fields through sanitize, and equality, hashing and toString then work on those cleaned
 * values.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Transaction.Request")
internal class TransactionRequest private constructor(
    val locale: String,
    private var source: String,
    private var deviceModel: String,
    private var deviceManufacturer: String,
    private var deviceSoftware: String,
) {
    /**
     * Callers cannot choose the source; only the private primary constructor accepts it.
     */
    constructor(
        locale: String,
        deviceModel: String,
        deviceManufacturer: String,
        deviceSoftware: String,
    ) : this(locale, "google", deviceModel, deviceManufacturer, deviceSoftware)

    // Normalizes the values, also when the request is deserialized.
    init {
        // locale is left as given; only source and the three device fields are cleaned.
        source = source.sanitize()
        // For example, "Pixel\t 7 " becomes "Pixel 7", and "Café" becomes "Caf", because non-ASCII
        // characters are dropped.
        this.deviceModel = this.deviceModel.sanitize()
        this.deviceManufacturer = this.deviceManufacturer.sanitize()
        this.deviceSoftware = this.deviceSoftware.sanitize()
    }

    /**
     * Compares the cleaned values, so requests built from "A  B" and "A B" are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionRequest) return false

        if (locale != other.locale) return false
        if (source != other.source) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceManufacturer != other.deviceManufacturer) return false
        if (deviceSoftware != other.deviceSoftware) return false

        return true
    }

    /**
     * Combines the fields in the same order that equals checks them, so equal requests get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = locale.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + deviceSoftware.hashCode()
        return result
    }

    override fun toString(): String {
        return "Request(locale=$locale, source=$source, deviceModel=$deviceModel, deviceManufacturer=$deviceManufacturer, deviceSoftware=$deviceSoftware)"
    }
}

/**
 * Keeps printable ASCII only, with each run of whitespace as one space and no blanks at the ends,
 * so device strings travel the same however the device formats them.
 */
private fun String.sanitize(): String = replace(Regex("\\s+"), " ").filter { it in ' '..'~' }.trim()
