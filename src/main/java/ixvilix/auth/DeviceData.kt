package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The device the feature config was resolved for, as the session was authorized from it. */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.FeatureConfig.DeviceData")
data class DeviceData(
    val deviceId: String,
    val model: String,
    val osVersion: String,
)
