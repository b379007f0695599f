package com.ixvilix.docv.core.ui

/**
 * Represents a partition of the Customer specific Region of Interest.
 *
 * @param country The country of the region
 * @param jurisdiction The jurisdiction within the country
 */
data class DocumentRegion(
    val country: String,
    val jurisdiction: String,
)
