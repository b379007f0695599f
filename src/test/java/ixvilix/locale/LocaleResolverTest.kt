package ixvilix.locale

import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import ixvilix.workflow.Workflow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleResolverTest {
    /**
     * The default is read at construction and restored after each test, since the test changes it.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() = Locale.setDefault(deviceLocale)

    /** The locale SessionLocaleProvider picks for a session whose workflow asks for [language]. */
    private fun pick(language: String?): LocaleTag {
        // A fresh Logger is registered for every pick.
        ServiceLocator.registerInstance(Logger::class, Logger())
        val workflow = Workflow("SHORTCODE", language, null, false, false, false)
        // The proxy answers only workflowOrNull. Every other ISession method returns null.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISession::class.java)) { _, method, _ ->
            if (method.name == "workflowOrNull") workflow else null
        } as ISession
        ServiceLocator.registerInstance(ISession::class, session)
        // A new provider is made on each call, so it reads the current default locale.
        return SessionLocaleProvider().state().config.locale()
    }

    @Test
    fun workflowLocaleIsPickedAndUnknownOnesFallBackToDeviceThenEnglish() {
        // assertSame requires the shared tag object itself, not an equal copy.
        assertSame(LocaleTag.FrenchTag.FrenchCanada, pick("fr-CA"))
        // A lower-case country is normalized to upper case.
        assertEquals("fr-CA", pick("fr-ca").toString())
        // A listed language with an unlisted country takes that language's fallback variant.
        assertSame(LocaleTag.FrenchTag.FrenchFrance, pick("fr-BE"))
        // An unlisted or malformed language takes the device language, then English (United States).
        Locale.setDefault(Locale.GERMANY)
        assertSame(LocaleTag.GermanTag.GermanGermany, pick("xx-YY"))
        assertSame(LocaleTag.GermanTag.GermanGermany, pick("en_US"))
        Locale.setDefault(Locale("eo"))
        assertSame(LocaleTag.EnglishTag.EnglishUnitedStates, pick("xx"))
        // Country names follow the default locale that VerificationActivity switches to.
        Locale.setDefault(Locale.CANADA_FRENCH)
        assertEquals("États-Unis", CountryCode.USA.toString())
    }
}
