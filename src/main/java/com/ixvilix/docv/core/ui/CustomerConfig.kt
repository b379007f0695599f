/*
 * Keeps the accepted document types from a Response and derives the country and jurisdiction lists
 * offered for the session's document type. updateCustomerConfig must run first: it passes the
 * response to the verification flow, stores the accepted documents and splits their types into
 * primary and secondary lists. The country and jurisdiction getters read the regions through
 * currentDocumentRegions and turn codes into strings with the enums' toString. Codes that match no
 * enum entry are logged and dropped. A full set is returned as an empty list unless the session is
 * a demo.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import ixvilix.di.ServiceLocator
import ixvilix.contract.AcceptedDocumentType
import ixvilix.contract.AcceptedRegion
import ixvilix.contract.Response
import ixvilix.locale.CountryCode
import ixvilix.locale.Jurisdiction
import ixvilix.locale.LocaleConfig
import ixvilix.log.Logger

/**
 * A class that provides functionalities related to customer's configuration.
 *
 * Functionalities include data transforms on regional content and filters based on session and International customer parameters.
 */
class CustomerConfig: ICustomerConfig {
    private val localeConfig by ServiceLocator.lazy<LocaleConfig>()
    private val session by ServiceLocator.lazy<ISession>()
    private val verificationFlow by ServiceLocator.lazy<IVerificationFlow>()

    /**
     * Counts every Jurisdiction entry with the US_ prefix. The provinces count on the next line
     * does the same for CA_. These counts stand for "all states" and "all provinces" in the size
     * checks below.
     */
    private val statesCount = Jurisdiction.entries.count { it.name.startsWith("US_") }
    private val provincesCount = Jurisdiction.entries.count { it.name.startsWith("CA_") }

    private var allDocuments: List<AcceptedDocumentType> = emptyList()
    private var primaryDocumentTypes: List<DocumentType> = emptyList()
    private var secondaryDocumentTypes: List<DocumentType> = emptyList()
    /**
     * Recomputed on each read from session.documentType. It yields an empty list with a warning
     * when that type is not among the accepted documents, which includes any read before
     * updateCustomerConfig.
     */
    private val currentDocumentRegions: List<AcceptedRegion>
        get() {
            val documentType = session.documentType
            return allDocuments.find { it.documentType == documentType }?.regions
                ?: run {
                    ServiceLocator.resolve<Logger>().warn(null) { "Session document type not found in list of accepted document types" }
                    emptyList()
                }
        }

    override fun acceptedPrimaryDocumentTypes(): List<DocumentType> = primaryDocumentTypes

    override fun acceptedSecondaryDocumentTypes(): List<DocumentType> = secondaryDocumentTypes

    override fun updateCustomerConfig(response: Response) {
        verificationFlow.update(response)
        allDocuments = response.acceptedDocument
        val allDocumentTypes = allDocuments.map { it.documentType }
        val tempPrimaryDocumentTypes = mutableListOf<DocumentType>()
        val tempSecondaryDocumentTypes = mutableListOf<DocumentType>()
        allDocumentTypes.forEach {
            if (PRIMARY_DOCUMENTS.contains(it)) tempPrimaryDocumentTypes.add(it)
            else tempSecondaryDocumentTypes.add(it)
        }
        // Sorts by rank in PRIMARY_DOCUMENTS, then by first position in the response, and removes
        // repeats. For example, [VISA, PASSPORT, VISA] becomes [PASSPORT, VISA]. The secondary
        // list keeps the response order.
        primaryDocumentTypes = tempPrimaryDocumentTypes.sortedWith(compareBy({ PRIMARY_DOCUMENTS.indexOf(it) }, { allDocumentTypes.indexOf(it) })).distinct()
        secondaryDocumentTypes = tempSecondaryDocumentTypes
    }

    /**
     * Compares sizes only, not contents.
     */
    private fun containsAllCountries(countryList: List<String>): Boolean =
        countryList.size == CountryCode.ALL.size

    /**
     * Compares against the state count in the US flow and the province count otherwise.
     */
    private fun containsAllJurisdiction(jurisdictionList: List<String>): Boolean =
        if (verificationFlow.isUsFlow) {
            jurisdictionList.size == statesCount
        } else {
            jurisdictionList.size == provincesCount
        }

    private fun acceptsAllJurisdictions(): Boolean {
        // A missing country region or an empty jurisdiction list counts as all jurisdictions
        // accepted.
        val allProvincesAccepted = (currentDocumentRegions.find { it.countryCode == CountryCode.CA.name }?.jurisdictions?.size ?: 0).let { it == 0 || it == provincesCount }
        val allStatesAccepted = (currentDocumentRegions.find { it.countryCode == CountryCode.US.name }?.jurisdictions?.size ?: 0).let { it == 0 || it == statesCount }
        return allProvincesAccepted && allStatesAccepted
    }

    private fun buildLocalizedJurisdiction(jurisdictionString: String): String? {
        val jurisdictionCode = when {
            // Prefixes bare codes with the flow's country, so "TX" becomes "US_TX" in the US flow.
            // Codes that already carry that prefix pass through unchanged.
            verificationFlow.isUsFlow && !jurisdictionString.startsWith("US_")-> "US_$jurisdictionString"
            !verificationFlow.isUsFlow && !jurisdictionString.startsWith("CA_") -> "CA_$jurisdictionString"
            else -> jurisdictionString
        }

        // valueOf throws for unknown names. The catch logs the code and returns null, which the
        // caller's mapNotNull then drops.
        return try {
            localeConfig.localeHolder
            Jurisdiction.valueOf(jurisdictionCode).toString()
        } catch (_: Exception) {
            ServiceLocator.resolve<Logger>().warn(null) { "No localized jurisdictions found for $jurisdictionCode."}
            null
        }
    }

    override fun getListOfCountries(): List<String> {
        val localizedCountries = currentDocumentRegions.mapNotNull {
            try {
                localeConfig.localeHolder
                CountryCode.valueOf(it.countryCode).toString()
            } catch (_: Exception) {
                ServiceLocator.resolve<Logger>().warn(null) { "No localized country found for ${it.countryCode}."}
                null
            }
        }.sorted()
        // Outside demo sessions, the list is empty only when every country, every province and
        // every state is accepted.
        return if (containsAllCountries(localizedCountries) && acceptsAllJurisdictions() && !session.isDemo()) listOf() else localizedCountries
    }

    override fun getListOfJurisdictions(): List<String> {
        // The region's country is a display string, matched back to a CountryCode by
        // getLocalizedCountryKey. A null region leads to an empty result.
        val countryName = session.documentRegionOrNull()?.country
        val country = getLocalizedCountryKey(countryName)
        val localizedJurisdictions = currentDocumentRegions.find {
            it.countryCode == country?.name
        }?.jurisdictions?.mapNotNull {
            buildLocalizedJurisdiction(it)
        }?.sorted() ?: emptyList()
        return if (containsAllJurisdiction(localizedJurisdictions) && !session.isDemo()) listOf() else localizedJurisdictions
    }

    /**
     * Linear search by toString. A null or unmatched key yields null.
     */
    fun getLocalizedCountryKey(countryKey: String?): CountryCode? =
        CountryCode.ALL.find {country ->
            localeConfig.localeHolder
            country.toString() == countryKey
        }

    companion object {
        /**
         * List order sets the sort rank of primary document types.
         */
        val PRIMARY_DOCUMENTS = listOf(
            DocumentType.DRIVERS_LICENSE,
            DocumentType.PASSPORT,
            DocumentType.VISA
        )
    }

}
