/*
 * Holds a decoded feature-configuration response: a config id, device data and a list of feature
 * configurations.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.FeatureConfig.Response")
data class ConfigResponse(
    val configId: String,
    val deviceData: DeviceData,
    val configurations: List<FeatureConfiguration>,
) {
    /**
     * Prints as Response rather than the class name.
     */
    override fun toString(): String =
        "Response(configId=$configId, deviceData=$deviceData, configurations=$configurations)"
}
