package ixvilix.auth

import kotlinx.serialization.Serializable

/**
 * One feature's configuration in the feature config response, told apart on the wire by its
 * "type" (the serial name of the implementing class).
 */
@Serializable
sealed interface FeatureConfiguration {
    /**
     * Every feature config carries enabled.
     */
    val enabled: Boolean
}
