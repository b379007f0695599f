package com.ixvilix.docv.core.ui

import ixvilix.auth.ConfigResponse
import ixvilix.auth.DocumentConfig
import ixvilix.auth.PassportConfig
import ixvilix.auth.SelfieCaptureConfig
import ixvilix.di.ServiceLocator
import ixvilix.time.Milliseconds
import ixvilix.workflow.FlagStore

/**
 * A class that holds feature flag configurations.
 */
internal class FeatureConfig: IFeatureConfig {
    private val session: ISession by ServiceLocator.injected(ISession::class)
    private val flagStore: FlagStore by ServiceLocator.injected(FlagStore::class)

    /**
     * These defaults apply until updateFeatureConfig supplies a config of the same type, so every
     * getter works before any response arrives.
     */
    private var documentConfig = DocumentConfig(false, false, "", "", 0.9)
    private var passportConfig = PassportConfig(false, false, "", "", 0.9)
    private var selfieConfig = SelfieCaptureConfig(false, false, "", "", 0.9)

    /**
     * Checks whether the workflow flag is set and document or passport auto capture
     * is enabled.
     */
    override fun shouldInitializeDocumentModel(): Boolean {
        // The workflow flag gates model setup even when a document or passport config has auto
        // capture on.
        return flagStore.getFlag() && (isDocAutoCaptureEnabled() || isPassportAutoCaptureEnabled())
    }

    /**
     * Checks whether the document config is enabled and has auto capture turned on.
     */
    override fun isDocAutoCaptureEnabled() = documentConfig.enabled && documentConfig.autoCapture

    /**
     * Checks whether the passport config is enabled and has auto capture turned on.
     */
    override fun isPassportAutoCaptureEnabled() = passportConfig.enabled && passportConfig.autoCapture

    /**
     * Checks whether the selfie config is enabled and has auto capture turned on.
     */
    override fun isSelfieAutoCaptureEnabled() = selfieConfig.enabled && selfieConfig.autoCapture

    /**
     * Returns the appropriate auto capture threshold based on which document is being captured.
     */
    override fun getAutoCaptureThreshold() = when (session.documentType) {
        // Visa and travel document use the passport threshold, like the bounding percentages;
        // every other type uses the document threshold.
        DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> passportConfig.threshold
        else -> documentConfig.threshold
    }

    /**
     * Returns the horizontal bounding percentage for the current document type.
     */
    override fun getHorizontalBoundingPercentage() = when (session.documentType) {
        // A missing horizontal value falls back to 0.01, and the non-passport branch reuses a
        // single bounding percentage for both axes.
        DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> passportConfig.horizontalBoundingPercentage ?: 0.01
        else -> documentConfig.boundingPercentage ?: 0.01
    }

    /**
     * Returns the vertical bounding percentage for the current document type.
     */
    override fun getVerticalBoundingPercentage() = when (session.documentType) {
        // The fallback here is 0.1, ten times the horizontal fallback of 0.01, so a missing value
        // gives a taller margin than width margin.
        DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> passportConfig.verticalBoundingPercentage ?: 0.1
        else -> documentConfig.boundingPercentage ?: 0.1
    }

    /**
     * Returns the ML Model File Url from the document config.
     */
    override fun getMLModelUrl() = documentConfig.mlModelUrl

    /**
     * Returns the ML Config File Url from the document config.
     */
    override fun getMLConfigUrl() = documentConfig.mlConfigUrl

    /**
     * Returns the amount of delay needed for the auto capture feature
     */
    override fun getInitialCaptureDelay() = when (session.documentType) {
        // The configured delay is in milliseconds.
        DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> Milliseconds(passportConfig.captureDelay)
        else -> Milliseconds(documentConfig.captureDelay)
    }

    /**
     * Updates the configs.
     *
     * @param response the response holding the feature configurations.
     */
    override fun updateFeatureConfig(response: ConfigResponse) {
        // A later config of the same type in one response overwrites an earlier one, and types
        // absent from the response keep their previous values.
        response.configurations.forEach {
            when (it) {
                is DocumentConfig -> this.documentConfig = it
                is PassportConfig -> this.passportConfig = it
                is SelfieCaptureConfig -> this.selfieConfig = it
            }
        }
    }

    companion object
}
