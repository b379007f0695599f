/*
 * Defines the locale error kinds, each with a message built from its constructor arguments and a
 * numeric code. A subclass code is the base IxvilixError code plus 400 plus its own offset, and
 * the offsets 10 through 70 keep every kind's code distinct.
 */
package ixvilix.error

import com.ixvilix.docv.core.response.errors.external.IxvilixError
import ixvilix.locale.LanguageTag

sealed class LocaleError : IxvilixError() {
    /**
     * Every locale error code sits 400 above the base IxvilixError code; each subclass adds its
     * own offset on top.
     */
    override val code: Int = super.code + 400
    /**
     * If the base code were 0, this error's code would be 430; the message names the tag used as
     * the fallback.
     */
    class UnsupportedCountryError(countryCode: String, lcid: LanguageTag) : LocaleError() {
        override val message = "Unsupported Country: $countryCode. Defaulting to $lcid"
        override val code: Int = super.code + 30
    }

    class DeviceLocaleError(lcid: LanguageTag) : LocaleError() {
        override val message: String =
            "Device Locale of '$lcid' with Language of '${lcid.language}' not found. Defaulting to English-US"
        override val code: Int = super.code + 40
    }

    class LocaleNotFoundError(lcid: LanguageTag) : LocaleError() {
        override val message = "Locale of '$lcid' with Language of '${lcid.language}' not found. Defaulting to device language"
        override val code: Int = super.code + 10
    }

    /**
     * ExceptionError and ListLocaleError both copy the exception's message, which may be null and
     * then shows up as the text null.
     */
    class ExceptionError(exception: Exception) : LocaleError() {
        override val message = "Error: ${exception.message}. Defaulting to device language"
        override val code: Int = super.code + 20
    }

    /**
     * Unlike its siblings, this message names no fallback.
     */
    class LocaleNameError(language: String) : LocaleError() {
        override val message = "Looking up the device language '$language'"
        override val code: Int = super.code + 50
    }

    class ParseLocaleError(language: String) : LocaleError() {
        override val message = "Device language '$language' not found. Defaulting to English-US"
        override val code: Int = super.code + 60
    }

    class ListLocaleError(exception: Exception) : LocaleError() {
        override val message = "Error: ${exception.message}. Defaulting to English-US"
        override val code: Int = super.code + 70
    }
}
