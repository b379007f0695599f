package com.ixvilix.docv.core.internal.structure

import ixvilix.locale.CountryCode
import ixvilix.locale.Province

fun filterProvinceList(countryCode: CountryCode): List<String> {
    val shortCodePrefix = when (countryCode) {
        CountryCode.USA -> "US_"
        CountryCode.CANADA -> "CA_"
        else -> ""
    }

    // Only USA and CANADA map to a prefix; any other country gets an empty list, not every
    // province.
    return if (shortCodePrefix.isNotEmpty()) {
        // Returns the enum names that start with the prefix, prefix included, e.g. names beginning
        // "US_".
        Province.entries.filter { it.name.startsWith(shortCodePrefix) }.map { it.name }
    } else {
        listOf()
    }
}
