/*
 * Holds the pattern LanguageTag matches and the casing it applies: a 2–3 letter language, an
 * optional 4-letter script and an optional country of 2+ letters or digits, separated by hyphens.
 */
package ixvilix.locale

interface LocaleTags {

    companion object Patterns {

        private val LANGUAGE = "([a-zA-Z]{2,3})".toRegex()
        private val SCRIPT = "([a-zA-Z]{4})".toRegex()
        private val COUNTRY = "([a-zA-Z0-9]{2,})".toRegex()

        val tagRegex = ("^" + LANGUAGE + "(?:-" + SCRIPT + ")?(?:-" + COUNTRY + ")?$").toRegex()
    }

    object LocaleFormat {

        /**
         * Lowercases everything, then capitalizes the first character: "LATN" becomes "Latn".
         */
        fun normalizeScript(script: String): String {

            return script.lowercase()
                .replaceFirstChar { char ->

                    char.uppercase()
                }
        }

        fun normalizeCountry(country: String): String =
            country.uppercase()

        fun normalizeLanguage(language: String): String =
            language.lowercase()
    }
}
