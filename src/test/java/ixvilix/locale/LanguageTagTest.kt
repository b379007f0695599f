/*
 * Checks that LanguageTag lowercases the language, title-cases the script and uppercases the
 * country, leaves absent parts out of toString, and refuses underscore separators.
 */
package ixvilix.locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LanguageTagTest {

    @Test
    fun normalizesEachPartAndRejectsUnderscores() {
        val tag = LanguageTag("ZH-hANT-tw")
        assertEquals(listOf("zh", "Hant", "TW"), listOf(tag.language, tag.script, tag.country))
        assertEquals("fr-CA", LanguageTag("fr-ca").toString())
        assertEquals("en", LanguageTag("en").toString())
        assertThrows(Exception::class.java) { LanguageTag("en_US") }
    }
}
