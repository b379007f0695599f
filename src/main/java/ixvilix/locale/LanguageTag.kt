/*
 * Parses a tag string once, in init, into normalized language, script and country parts, and
 * throws when the string does not fully match LocaleTags.tagRegex. toString rebuilds the tag from
 * those parts through TagFormatter.join.
 */
package ixvilix.locale

class LanguageTag(
    lcid: String,
) : LocaleTags {

    val language: String
    val script: String
    val country: String

    init {

        val match =
            LocaleTags.Patterns.tagRegex.find(lcid)

        if (match == null) {
            throw Exception(
                "LCID must follow the RFC5646 structure " +
                        "ex: en-US with a minimum of " +
                        "'en' Input: $lcid"
            )
        }

        // Optional groups that did not match come back as empty strings, so "EN-us" gives language
        // "en", script "" and country "US".
        val groups = parseGroups(match)

        language = groups[1]

        script = groups[2]

        country = groups[3]
    }

    override fun toString(): String =
        TagFormatter.join(
            language,
            script,
            country,
        )

    /**
     * Group 0 is the whole match and passes through unchanged; groups 1 to 3 get language, script
     * and country casing.
     */
    fun parseGroups(result: MatchResult)
            : List<String> {

        return result.groupValues.mapIndexed { index, value ->

            when (index) {

                0 -> value

                1 ->
                    LocaleTags.LocaleFormat.normalizeLanguage(
                        value
                    )

                2 ->
                    LocaleTags.LocaleFormat.normalizeScript(
                        value
                    )

                3 ->
                    LocaleTags.LocaleFormat.normalizeCountry(
                        value
                    )

                else -> ""
            }
        }
    }

    companion object TagFormatter {

        fun join(
            language: String,
            script: String?,
            country: String?,
        ): String {

            return buildString {

                append(language)

                // Null or empty parts are skipped, so a bare "en" stays "en" and "en-latn-us"
                // becomes "en-Latn-US".
                if (!script.isNullOrEmpty())
                    append("-$script")

                if (!country.isNullOrEmpty())
                    append("-$country")
            }
        }
    }
}
