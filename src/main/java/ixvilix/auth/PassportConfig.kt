package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Passport capture: auto capture and its tuning. */
@Serializable
@SerialName("passportCapture")
data class PassportConfig(
    @SerialName("auto")
    val autoCapture: Boolean,
    override val enabled: Boolean,
    val modelUrl: String,
    val configUrl: String,
    val threshold: Double,
    val horizontalBoundingPercentage: Double? = null,
    val verticalBoundingPercentage: Double? = null,
    val captureDelay: Long = 0,
) : FeatureConfiguration
