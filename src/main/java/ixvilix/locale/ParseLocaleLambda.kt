/*
 * Renders LocaleError.DeviceLocaleError, parsing lcid into a LanguageTag each time it is invoked.
 */
package ixvilix.locale

import ixvilix.error.LocaleError

class ParseLocaleLambda(
    private val lcid: String,
) : () -> String {

    override fun invoke(): String =
        LocaleError.DeviceLocaleError(
            LanguageTag(lcid)
        ).toString()
}
