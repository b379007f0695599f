package ixvilix.locale

import java.util.Locale

/** The device's language tag, e.g. "en-US". */
fun getLanguage(): String = Locale.getDefault().let { LanguageTag.TagFormatter.join(it.language, it.script, it.country) }

/** The language tag of [language], normalized ("en-us" gives "en-US"). */
fun toLcid(language: String): LanguageTag = LanguageTag(language)
