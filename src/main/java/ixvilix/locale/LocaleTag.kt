/*
 * Maps language tags onto a closed set of supported locales, and maps those locales back to tags.
 * Each supported locale is a singleton object, grouped under a sealed family for its language. The
 * family fixes the language code, and an object may pin its region and script with constants.
 * LocaleResolver.findByLcid first picks a family by exact language match, then picks an object by
 * region where a family has several. resolve wraps that lookup with a fallback to the JVM default
 * language and then to EnglishUnitedStates, while toLcid and toString join language, script and
 * region back into a LanguageTag.
 */
package ixvilix.locale

import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import java.util.Locale
import ixvilix.di.ServiceLocator
import ixvilix.error.LocaleError
import ixvilix.locale.LocaleTags.LocaleFormat
import ixvilix.log.Logger

/**
 * Every locale object runs this base constructor once, when the object is first accessed, so the
 * injection in init happens once per object rather than once for the whole hierarchy.
 */
sealed class LocaleTag : LocaleTags {
    /**
     * These two are plain vals with no constructor parameter, so every subclass inherits the same
     * values; an object that needs its own script or region overrides the getters below instead.
     */
    val scriptCode: String = ""
    val regionCode: String = ""
    abstract val language: String
    /**
     * These getters are recomputed on each read through LocaleFormat. Objects that declare
     * SCRIPT_CODE or REGION_CODE override them and return the constant without that normalization;
     * ChineseHongKong overrides only region and keeps this script getter.
     */
    open val script: String get() = LocaleFormat.normalizeScript(scriptCode)
    open val region: String get() = LocaleFormat.normalizeCountry(regionCode)

    /**
     * This runs before any subclass property is initialized, so nothing here may read language or
     * the overridden getters.
     */
    init {
        ServiceLocator.inject(IEventFlow::class)
    }

    /**
     * Reads the three getters at call time and passes them to TagFormatter.join in the order
     * language, script, region; for ChineseTraditional that is ("zh", "Hant", "TW").
     */
    fun toLcid() = LanguageTag(
        LanguageTag.TagFormatter.join(language, script, region)
    )

    /**
     * Declared final so every object prints through toLcid, which keeps the string form and the
     * LanguageTag form in step.
     */
    final override fun toString(): String {
        return toLcid().toString()
    }

    /**
     * Stateless lookup: both functions read only the fixed objects below and the logger obtained
     * from ServiceLocator.
     */
    object LocaleResolver {
        /**
         * Every path that returns gives a LocaleTag, never null. Attempts go in order: the
         * requested tag, then the JVM default language, then EnglishUnitedStates. Each miss or
         * caught exception is logged before the next attempt, and when nothing matches or a lookup
         * throws, the result is EnglishUnitedStates.
         */
        fun resolve(lcid: LanguageTag): LocaleTag {
            try {
                findByLcid(lcid)?.let { return it }
                ServiceLocator.get(Logger::class).e { LocaleError.LocaleNotFoundError(lcid).toString() }
                // Only the language part of the default Locale is used, so the second lookup
                // starts from the language code alone. For a default of "de" the result is
                // GermanGermany whatever country the tag reports, because both branches of the
                // "de" case return it.
                val defaultLocale = Locale.getDefault().language
                ServiceLocator.get(Logger::class).d { LocaleError.LocaleNameError(defaultLocale).toString() }
                // The return inside let exits resolve directly with the match; only a null lookup
                // reaches the log call and the EnglishUnitedStates value below.
                return try {
                    findByLcid(LanguageTag(defaultLocale))?.let { return it }
                    ServiceLocator.get(Logger::class).e { LocaleError.ParseLocaleError(defaultLocale).toString() }
                    EnglishTag.EnglishUnitedStates
                } catch (e: Exception) {
                    ServiceLocator.get(Logger::class).e { LocaleError.ListLocaleError(e).toString() }
                    EnglishTag.EnglishUnitedStates
                }
            } catch (e: Exception) {
                // Catches failures from the first lookup and its logging; failures in the second
                // lookup are already handled by the inner catch.
                ServiceLocator.get(Logger::class).e { LocaleError.ExceptionError(e).toString() }
                return EnglishTag.EnglishUnitedStates
            }
        }

        /**
         * Language matching is exact and case-sensitive, so "en" finds English and "EN" returns
         * null. Languages with several objects then compare the country against the REGION_CODE
         * constants. An unknown country is logged and replaced by that language's fallback object,
         * so a listed language never yields null. Single-object languages ignore the country
         * entirely, and only an unlisted language returns null.
         */
        fun findByLcid(lcid: LanguageTag): LocaleTag? = when (lcid.language) {
            "en" -> when (lcid.country) {
                // Example: language "en" with country "GB" gives EnglishUnitedKingdom; "AU" logs
                // and gives EnglishUnitedStates. "gb" also falls to the else branch, because the
                // comparison is case-sensitive.
                EnglishTag.EnglishUnitedStates.REGION_CODE -> EnglishTag.EnglishUnitedStates
                EnglishTag.EnglishUnitedKingdom.REGION_CODE -> EnglishTag.EnglishUnitedKingdom
                else -> {
                    logUnsupportedCountry(lcid.country, EnglishTag.EnglishUnitedStates.toLcid())
                    EnglishTag.EnglishUnitedStates
                }
            }
            "fr" -> when (lcid.country) {
                FrenchTag.FrenchFrance.REGION_CODE -> FrenchTag.FrenchFrance
                FrenchTag.FrenchCanada.REGION_CODE -> FrenchTag.FrenchCanada
                else -> {
                    logUnsupportedCountry(lcid.country, FrenchTag.FrenchFrance.toLcid())
                    FrenchTag.FrenchFrance
                }
            }
            "es" -> when (lcid.country) {
                SpanishTag.SpanishMexico.REGION_CODE -> SpanishTag.SpanishMexico
                else -> {
                    logUnsupportedCountry(lcid.country, SpanishTag.SpanishMexico.toLcid())
                    SpanishTag.SpanishMexico
                }
            }
            "de" -> when (lcid.country) {
                GermanTag.GermanGermany.REGION_CODE -> GermanTag.GermanGermany
                else -> {
                    logUnsupportedCountry(lcid.country, GermanTag.GermanGermany.toLcid())
                    GermanTag.GermanGermany
                }
            }
            "zh" -> when (lcid.country) {
                ChineseTag.ChineseSimplified.REGION_CODE -> ChineseTag.ChineseSimplified
                ChineseTag.ChineseTraditional.REGION_CODE -> ChineseTag.ChineseTraditional
                ChineseTag.ChineseHongKong.REGION_CODE -> ChineseTag.ChineseHongKong
                else -> {
                    // For zh only CN, TW and HK are recognized; any other country, for example
                    // "SG", logs and gives ChineseSimplified.
                    logUnsupportedCountry(lcid.country, ChineseTag.ChineseSimplified.toLcid())
                    ChineseTag.ChineseSimplified
                }
            }
            "ja" -> JapaneseTag.JapaneseDefault
            "ar" -> ArabicTag.ArabicDefault
            "ru" -> RussianTag.RussianDefault
            "it" -> when (lcid.country) {
                ItalianTag.ItalianItaly.REGION_CODE -> ItalianTag.ItalianItaly
                else -> {
                    logUnsupportedCountry(lcid.country, ItalianTag.ItalianItaly.toLcid())
                    ItalianTag.ItalianItaly
                }
            }
            "ko" -> KoreanTag.KoreanDefault
            "nl" -> when (lcid.country) {
                DutchTag.DutchBelgium.REGION_CODE -> DutchTag.DutchBelgium
                DutchTag.DutchNetherlands.REGION_CODE -> DutchTag.DutchNetherlands
                else -> {
                    // The fallback here is DutchNetherlands even though DutchBelgium is tested
                    // first; the else branch decides the fallback, not the order of the cases.
                    logUnsupportedCountry(lcid.country, DutchTag.DutchNetherlands.toLcid())
                    DutchTag.DutchNetherlands
                }
            }
            "pt" -> when (lcid.country) {
                PortugueseTag.PortugueseBrazil.REGION_CODE -> PortugueseTag.PortugueseBrazil
                else -> {
                    logUnsupportedCountry(lcid.country, PortugueseTag.PortugueseBrazil.toLcid())
                    PortugueseTag.PortugueseBrazil
                }
            }
            "tr" -> TurkishTag.TurkishDefault
            "pl" -> PolishTag.PolishDefault
            "vi" -> VietnameseTag.VietnameseDefault
            "th" -> ThaiTag.ThaiDefault
            "uk" -> UkrainianTag.UkrainianDefault
            "bn" -> BengaliTag.BengaliDefault
            "ta" -> TamilTag.TamilDefault
            "te" -> TeluguTag.TeluguDefault
            "hi" -> HindiTag.HindiDefault
            "mr" -> MarathiTag.MarathiDefault
            "gu" -> GujaratiTag.GujaratiDefault
            "kn" -> KannadaTag.KannadaDefault
            "ml" -> MalayalamTag.MalayalamDefault
            "sv" -> SwedishTag.SwedishDefault
            else -> null
        }

        // Reports a country the language has no variant for; the caller falls back to the given locale
        private fun logUnsupportedCountry(countryCode: String, lcid: LanguageTag) {
            // Called only from the else branches of findByLcid, with the tag of the object that
            // branch returns, so the message names the fallback actually used.
            ServiceLocator.get(Logger::class).e { "Unsupported country code $countryCode, falling back to $lcid" }
        }
    }

    /**
     * Each family fixes its language once with a final override, so no object in it can report
     * another language. A new variant needs both a new object here and a matching branch in
     * findByLcid, or the resolver will never return it.
     */
    sealed class EnglishTag : LocaleTag() {
        final override val language: String = "en"

        object EnglishUnitedStates : EnglishTag() {
            const val REGION_CODE = "US"

            /**
             * Returns the constant directly, so the region used by toLcid is exactly the
             * REGION_CODE string that findByLcid matched against.
             */
            override val region: String get() = REGION_CODE
        }

        object EnglishUnitedKingdom : EnglishTag() {
            const val REGION_CODE = "GB"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class SpanishTag : LocaleTag() {
        final override val language: String = "es"

        object SpanishMexico : SpanishTag() {
            const val REGION_CODE = "MX"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class GermanTag : LocaleTag() {
        final override val language: String = "de"

        object GermanGermany : GermanTag() {
            const val REGION_CODE = "DE"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class ChineseTag : LocaleTag() {
        final override val language: String = "zh"

        /**
         * Pins both script and region, so toLcid for this object always carries Hans and CN
         * whatever the base scriptCode holds.
         */
        object ChineseSimplified : ChineseTag() {
            const val REGION_CODE = "CN"
            const val SCRIPT_CODE = "Hans"

            override val script: String get() = SCRIPT_CODE

            override val region: String get() = REGION_CODE
        }
        object ChineseTraditional : ChineseTag() {
            const val REGION_CODE = "TW"
            const val SCRIPT_CODE = "Hant"

            override val script: String get() = SCRIPT_CODE

            override val region: String get() = REGION_CODE
        }
        /**
         * Overrides region only; its script comes from the base getter, unlike the two objects
         * above, which pin one.
         */
        object ChineseHongKong : ChineseTag() {
            const val REGION_CODE = "HK"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class FrenchTag : LocaleTag() {
        final override val language: String = "fr"

        object FrenchFrance : FrenchTag() {
            const val REGION_CODE = "FR"

            override val region: String get() = REGION_CODE
        }

        object FrenchCanada : FrenchTag() {
            const val REGION_CODE = "CA"

            override val region: String get() = REGION_CODE
        }
    }

    /**
     * findByLcid returns a single-object language like this one for any country. The object
     * overrides neither getter, so its script and region come from the base normalization.
     */
    sealed class JapaneseTag : LocaleTag() {
        final override val language: String = "ja"

        object JapaneseDefault : JapaneseTag()
    }

    sealed class ArabicTag : LocaleTag() {
        final override val language: String = "ar"

        object ArabicDefault : ArabicTag()
    }

    sealed class RussianTag : LocaleTag() {
        final override val language: String = "ru"

        object RussianDefault : RussianTag()
    }

    sealed class ItalianTag : LocaleTag() {
        final override val language: String = "it"

        object ItalianItaly : ItalianTag() {
            const val REGION_CODE = "IT"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class KoreanTag : LocaleTag() {
        final override val language: String = "ko"

        object KoreanDefault : KoreanTag()
    }

    sealed class DutchTag : LocaleTag() {
        final override val language: String = "nl"

        object DutchNetherlands : DutchTag() {
            const val REGION_CODE = "NL"

            override val region: String get() = REGION_CODE
        }

        object DutchBelgium : DutchTag() {
            const val REGION_CODE = "BE"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class PortugueseTag : LocaleTag() {
        final override val language: String = "pt"

        object PortugueseBrazil : PortugueseTag() {
            const val REGION_CODE = "BR"

            override val region: String get() = REGION_CODE
        }
    }

    sealed class TurkishTag : LocaleTag() {
        final override val language: String = "tr"

        object TurkishDefault : TurkishTag()
    }

    sealed class PolishTag : LocaleTag() {
        final override val language: String = "pl"

        object PolishDefault : PolishTag()
    }

    sealed class VietnameseTag : LocaleTag() {
        final override val language: String = "vi"

        object VietnameseDefault : VietnameseTag()
    }

    sealed class ThaiTag : LocaleTag() {
        final override val language: String = "th"

        object ThaiDefault : ThaiTag()
    }

    sealed class UkrainianTag : LocaleTag() {
        final override val language: String = "uk"

        object UkrainianDefault : UkrainianTag()
    }

    sealed class BengaliTag : LocaleTag() {
        final override val language: String = "bn"

        object BengaliDefault : BengaliTag()
    }

    /**
     * Declared before the families below but matched after them in findByLcid; the order of
     * declarations has no effect on lookup.
     */
    sealed class SwedishTag : LocaleTag() {
        final override val language: String = "sv"

        object SwedishDefault : SwedishTag()
    }

    // Indian Language Tags
    sealed class TamilTag : LocaleTag() {
        /**
         * This family follows the same pattern as the ones above: one final language code and a
         * single default object with no region or script override.
         */
        final override val language: String = "ta"

        object TamilDefault : TamilTag()
    }

    sealed class TeluguTag : LocaleTag() {
        final override val language: String = "te"

        object TeluguDefault : TeluguTag()
    }

    sealed class HindiTag : LocaleTag() {
        final override val language: String = "hi"

        object HindiDefault : HindiTag()
    }

    sealed class MarathiTag : LocaleTag() {
        final override val language: String = "mr"

        object MarathiDefault : MarathiTag()
    }

    sealed class GujaratiTag : LocaleTag() {
        final override val language: String = "gu"

        object GujaratiDefault : GujaratiTag()
    }

    sealed class KannadaTag : LocaleTag() {
        final override val language: String = "kn"

        object KannadaDefault : KannadaTag()
    }

    /**
     * Reachable only because findByLcid has an "ml" branch; a family without such a branch would
     * never be returned by the resolver.
     */
    sealed class MalayalamTag : LocaleTag() {
        final override val language: String = "ml"

        object MalayalamDefault : MalayalamTag()
    }
}
