package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession
import ixvilix.contract.Response
import ixvilix.di.ServiceLocator
import ixvilix.flow.VerificationCategory
import ixvilix.locale.CountryCode

/** The shape of the verification the customer config asks for, and where the person is in it. */
interface IVerificationFlow {
    /** The chosen country is the United States, whose jurisdictions are states. */
    val isUsFlow: Boolean

    fun update(response: Response)
    fun verificationCategory(): VerificationCategory
    fun hasJurisdictions(): Boolean
    fun usesStates(): Boolean
    fun isReadyToSubmit(): Boolean
    fun isSelfieOnly(): Boolean
}

internal class VerificationFlow : IVerificationFlow {
    /**
     * Both flags start true, so the category is standard until the first response arrives.
     */
    private var documentVerification = true
    private var selfieVerification = true

    /** The session's country (a localized name) as a country code. */
    private val country: CountryCode?
        get() = ServiceLocator.get(ISession::class).documentRegionOrNull()?.country
            ?.let { name -> CountryCode.ALL.find { it.toString() == name } }

    /**
     * A null country is never the US flow. That covers no region chosen and a name that matches no
     * code.
     */
    override val isUsFlow: Boolean get() = country == CountryCode.US

    override fun update(response: Response) {
        documentVerification = response.documentVerification
        selfieVerification = response.selfieVerification
    }

    override fun verificationCategory(): VerificationCategory = when {
        // Selfie off is checked first, so when both flags are off the category is document only,
        // not selfie only.
        !selfieVerification -> VerificationCategory.DOCUMENT_ONLY
        !documentVerification -> VerificationCategory.SELFIE_ONLY
        else -> VerificationCategory.STANDARD
    }

    /**
     * Canada has jurisdictions but not states, so its picker shows provinces.
     */
    override fun hasJurisdictions(): Boolean = country == CountryCode.US || country == CountryCode.CA

    override fun usesStates(): Boolean = isUsFlow

    /**
     * Ready only once the image manager reports every upload done; this does not look at the
     * category.
     */
    override fun isReadyToSubmit(): Boolean = ServiceLocator.get(IImageManager::class).isUploadComplete()

    override fun isSelfieOnly(): Boolean = verificationCategory() == VerificationCategory.SELFIE_ONLY
}
