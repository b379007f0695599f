package ixvilix.locale

import ixvilix.di.ServiceLocator

/**
 * The session's UI locale: the workflow's language, else the device's, else English (United
 * States), resolved once until reset().
 */
interface LocaleConfig {
    fun resolveLocale(): LocaleHolder

    fun reset()

    /**
     * Not a stored property: each read calls resolveLocale, so any caching is resolveLocale's.
     */
    val localeHolder: LocaleHolder get() = resolveLocale()

    /** Read as `state().config.locale()`. */
    fun state(): State = State(localeHolder)

    class State(val config: LocaleHolder)
}

/**
 * The session's resolved UI locale, sent to the API as the client language. This resolves and
 * caches LocaleConfig: read before the session holds its workflow, it is the device's language,
 * and stays so until LocaleConfig.reset().
 */
fun getLanguage(): LocaleTag = ServiceLocator.get(LocaleConfig::class).localeHolder.locale

fun toLcid(locale: LocaleTag): LanguageTag = locale.toLcid()
