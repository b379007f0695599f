package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Document (ID card, licence) capture: auto capture, its detector model and tuning. */
@Serializable
@SerialName("documentCapture")
data class DocumentConfig(
    @SerialName("auto")
    val autoCapture: Boolean,
    override val enabled: Boolean,
    val mlModelUrl: String,
    val mlConfigUrl: String,
    val threshold: Double,
    val boundingPercentage: Double? = null,
    val captureDelay: Long = 0,
) : FeatureConfiguration
