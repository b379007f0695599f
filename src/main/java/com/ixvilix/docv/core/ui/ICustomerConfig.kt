package com.ixvilix.docv.core.ui

import ixvilix.contract.Response

/**
 * Supplies the lists a user picks from and the document types a customer accepts.
 */
interface ICustomerConfig {
    fun getListOfCountries(): List<String>

    fun getListOfJurisdictions(): List<String>

    /**
     * Returns the list of accepted primary document types.
     */
    fun acceptedPrimaryDocumentTypes(): List<DocumentType>

    /**
     * Returns the list of accepted secondary document types.
     */
    fun acceptedSecondaryDocumentTypes(): List<DocumentType>

    /**
     * Updates the customer configuration.
     */
    fun updateCustomerConfig(response: Response)
}
