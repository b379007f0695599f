/*
 * Plain JVM tests, with no Robolectric runner, for core rules: short code checks in Workflow,
 * error code values, Duration subtraction, and the ServiceLocator building a registered type
 * lazily and only once.
 */
package ixvilix.di

import com.ixvilix.docv.core.internal.timer.Duration
import ixvilix.error.ConfigError
import ixvilix.error.LocaleError
import ixvilix.error.ShortCodeError
import ixvilix.locale.LanguageTag
import ixvilix.time.Milliseconds
import ixvilix.time.Minutes
import ixvilix.time.Seconds
import ixvilix.workflow.Workflow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class CoreRulesTest {

    private fun workflow(shortCode: String) = Workflow(shortCode, null, null, false, true, true)

    @Test
    fun shortCodeMustBeNeitherEmptyNorNull() {
        assertEquals("ABC123", workflow("ABC123").shortCode)
        // The literal strings "null" and "NULL" are refused as well as the empty string, each with
        // error code 1010.
        for (code in listOf("", "null", "NULL")) {
            val error = assertThrows(ShortCodeError.EmptyShortCodeError::class.java) { workflow(code) }
            assertEquals(1010, error.code)
        }
    }

    @Test
    fun errorCodesAddTheirOffsetsToTheBase() {
        assertEquals(12020, ConfigError.ConfigFetchError.instance.code)
        assertEquals(1410, LocaleError.LocaleNotFoundError(LanguageTag("fr-CA")).code)
    }

    @Test
    fun durationSubtractionTakesTheCoarserUnitAndTruncates() {
        // 90 s minus 30 000 ms is expected to give Seconds(60), in the coarser of the two units; 2
        // min minus 30 s gives Minutes(1), so the 1.5 min difference is truncated.
        val shorter: Duration = Seconds(90) - Milliseconds(30000)
        assertEquals(Seconds(60), shorter)
        assertEquals(Minutes(1), Minutes(2) - Seconds(30))
    }

    interface Greeter { fun greet(): String }

    @Test
    fun locatorBuildsOnFirstUseAndReusesTheInstance() {
        // Counts calls of the factory: it must still be 0 after inject and 1 after two lookups, so
        // the factory runs on first use only and the same instance is returned afterwards.
        var built = 0
        ServiceLocator.register(Greeter::class) { built++; object : Greeter { override fun greet() = "hi" } }
        val lazyGreeter by ServiceLocator.inject<Greeter>()
        assertEquals(0, built)
        assertEquals("hi", lazyGreeter.greet())
        assertSame(ServiceLocator.get<Greeter>(), get(Greeter::class))
        assertEquals(1, built)
        assertEquals(Registration.INSTANCE, ServiceLocator.findProvider(Greeter::class))
        // A type that was never registered makes get throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { ServiceLocator.get(Runnable::class) }
    }
}
