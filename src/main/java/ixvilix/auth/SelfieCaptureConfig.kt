/*
 * Holds selfie-capture settings, one kind of FeatureConfiguration; absent bounding percentages
 * decode as null and an absent captureDelay as 0.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic decoding selects this class by the name selfieCapture; autoCapture is read from the
 * key auto.
 */
@Serializable
@SerialName("selfieCapture")
data class SelfieCaptureConfig(
    @SerialName("auto")
    val autoCapture: Boolean,
    override val enabled: Boolean,
    val modelUrl: String,
    val configUrl: String,
    val threshold: Double,
    val horizontalBoundingPercentage: Double? = null,
    val verticalBoundingPercentage: Double? = null,
    val captureDelay: Long = 0,
) : FeatureConfiguration {
    /**
     * Prints under the label SelfieCapture.
     */
    override fun toString(): String =
        "SelfieCapture(auto=$autoCapture, enabled=$enabled, modelUrl=$modelUrl, configUrl=$configUrl, " +
            "threshold=$threshold, horizontalBoundingPercentage=$horizontalBoundingPercentage, " +
            "verticalBoundingPercentage=$verticalBoundingPercentage, captureDelay=$captureDelay)"
}
