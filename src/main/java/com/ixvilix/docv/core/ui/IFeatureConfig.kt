package com.ixvilix.docv.core.ui

import ixvilix.auth.ConfigResponse
import ixvilix.time.Milliseconds

/**
 * Feature flags and capture tuning values, resolved against the session's current document type
 * where it matters.
 */
interface IFeatureConfig {
    /**
     * Checks whether the document model should be initialized.
     */
    fun shouldInitializeDocumentModel(): Boolean

    /**
     * Checks whether document auto capture is enabled.
     */
    fun isDocAutoCaptureEnabled(): Boolean

    /**
     * Checks whether passport auto capture is enabled.
     */
    fun isPassportAutoCaptureEnabled(): Boolean

    /**
     * Checks whether selfie auto capture is enabled.
     */
    fun isSelfieAutoCaptureEnabled(): Boolean

    /**
     * Returns the appropriate auto capture threshold based on which document is being captured.
     */
    fun getAutoCaptureThreshold(): Double

    /**
     * Returns the horizontal bounding percentage for the current document type.
     */
    fun getHorizontalBoundingPercentage(): Double

    /**
     * Returns the vertical bounding percentage for the current document type.
     */
    fun getVerticalBoundingPercentage(): Double

    /**
     * Returns the ML Model File Url.
     */
    fun getMLModelUrl(): String

    /**
     * Returns the ML Config File Url.
     */
    fun getMLConfigUrl(): String

    /**
     * Returns the amount of delay needed for the auto capture feature
     */
    fun getInitialCaptureDelay(): Milliseconds

    /**
     * Updates the feature config from the given response.
     */
    fun updateFeatureConfig(response: ConfigResponse)
}
