/*
 * Resolves the session's LocaleHolder once and caches it until reset. The session workflow's
 * language code goes to LocaleTag.LocaleResolver.resolve. On any exception, or when there is no
 * code, the device default Locale language goes through findByLcid, ending at EnglishUnitedStates
 * when that finds nothing or throws. Each failure step is logged through a message-function class,
 * and every chosen tag passes through getOrCreateLocale.
 */
package ixvilix.locale

import com.ixvilix.docv.core.ui.ISession
import ixvilix.base.LazyHolder
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import java.util.Locale

class SessionLocaleProvider : LocaleConfig {

    companion object
        : LazyHolder<LocaleConfig>()

    /**
     * getOrPut creates a holder only on the first request for a tag and returns that same holder
     * for later equal tags.
     */
    private val localeCache =
        mutableMapOf<LocaleTag, LocaleHolder>()

    fun getOrCreateLocale(
        locale: LocaleTag
    ): LocaleHolder =
        localeCache.getOrPut(locale) {
            LocaleHolder(locale)
        }

    /**
     * Its .value is read only in resolveLocale, and only when no locale is cached.
     */
    private val sessionLazy =
        ServiceLocator.lazyGet(ISession::class)

    /**
     * Null means not yet resolved; resolveLocale sets it and reset clears it.
     */
    private var cachedLocale:
            LocaleHolder? = null

    private fun resolveLastOrDefault(
        language: String?
    ): LocaleHolder {

        // LanguageTag throws on text outside the tag pattern; that, like any exception from
        // resolve, drops into the catch below.
        if (language != null) {

            return getOrCreateLocale(

                try {

                    LocaleTag.LocaleResolver
                        .resolve(
                            LanguageTag(
                                language
                            )
                        )

                } catch (
                    exception: Exception
                ) {

                    // The original failure is logged first; the device-language attempt below then
                    // logs its own outcome.
                    ServiceLocator
                        .get(Logger::class)
                        .log(
                            throwable = null,
                            LocaleFailureLambda(exception),
                        )

                    val languageCode =
                        Locale
                            .getDefault()
                            .language

                    ServiceLocator
                        .get(Logger::class)
                        .log(
                            LanguageNameLambda(
                                languageCode
                            ),
                        )

                    try {

                        // A null from findByLcid selects EnglishUnitedStates; the also block logs
                        // only then, because it is attached to the right-hand side of the elvis.
                        LocaleTag.LocaleResolver
                            .findByLcid(
                                LanguageTag(
                                    languageCode
                                )
                            )
                            ?: LocaleTag
                                .EnglishTag
                                .EnglishUnitedStates
                                .also {

                                    ServiceLocator
                                        .get(Logger::class)
                                        .log(
                                            throwable = null,
                                            ParseLocaleLambda(
                                                languageCode
                                            ),
                                        )
                                }

                    } catch (
                        cause: Exception
                    ) {

                        // Reached when LanguageTag rejects the device code or the lookup throws:
                        // the error is logged and EnglishUnitedStates is returned.
                        ServiceLocator
                            .get(Logger::class)
                            .log(
                                throwable = null,
                                LocaleErrorLambda(cause),
                            )

                        LocaleTag
                            .EnglishTag
                            .EnglishUnitedStates
                    }
                }
            )
        }

        /*
         * Fallback
         */

        return getOrCreateLocale(

            run {

                // Reached when the session gives no code; it runs the same device lookup and
                // English default as the catch above, without logging a prior failure.
                val languageCode =
                    Locale
                        .getDefault()
                        .language

                ServiceLocator
                    .get(Logger::class)
                    .log(
                        LanguageNameLambda(
                            languageCode
                        )
                    )

                try {

                    LocaleTag.LocaleResolver
                        .findByLcid(
                            LanguageTag(
                                languageCode
                            )
                        )
                        ?: run {

                            ServiceLocator
                                .get(Logger::class)
                                .log(
                                    throwable = null,
                                    ParseLocaleLambda(
                                        languageCode
                                    )
                                )

                            LocaleTag
                                .EnglishTag
                                .EnglishUnitedStates
                        }

                } catch (
                    exception: Exception
                ) {

                    ServiceLocator
                        .get(Logger::class)
                        .log(
                            throwable = null,
                            LocaleErrorLambda(
                                exception
                            ),
                        )

                    LocaleTag
                        .EnglishTag
                        .EnglishUnitedStates
                }
            }
        )
    }

    /**
     * Example: with workflow code "fr-FR", the first call parses and resolves it; later calls
     * return that cached holder even if the session's code changes, until reset runs.
     */
    override fun resolveLocale()
            : LocaleHolder {

        if (cachedLocale == null) {

            // A null workflow or a null languageCode passes null, which takes the device-language
            // branch.
            cachedLocale =
                resolveLastOrDefault(

                    sessionLazy.value
                        .workflowOrNull()
                        ?.languageCode
                )
        }

        // Non-null, because it was either already set or just assigned from resolveLastOrDefault's
        // non-null result.
        return cachedLocale!!
    }

    /**
     * Makes the next resolveLocale read the session again; holders already in localeCache are
     * kept.
     */
    override fun reset() {
        cachedLocale = null
    }
}
