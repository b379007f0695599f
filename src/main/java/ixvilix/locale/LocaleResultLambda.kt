/*
 * Message function rendering LocaleError.UnsupportedCountryError from a raw code and its parsed
 * LanguageTag.
 */
package ixvilix.locale

import ixvilix.error.LocaleError

class LocaleResultLambda(
    private val lcid: String,
    private val localeId: LanguageTag,
) : () -> String {

    override fun invoke(): String =
        LocaleError.UnsupportedCountryError(
            lcid,
            localeId,
        ).toString()
}
