/*
 * Builds a context whose resources resolve for one chosen locale, and also makes that locale the
 * process-wide default.
 */
package ixvilix.z

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object LocaleSwitcher {
        @JvmStatic
        fun wrapWithLocale(context: Context, localeToSwitchTo: Locale): LocaleContextWrapper {
            val resources = context.resources
            // A copy, so the given context's own configuration keeps its locale.
            val configuration = Configuration(resources.configuration)
            val localeList = LocaleList(localeToSwitchTo)
            // This changes the default for the whole process, not just the returned context, so
            // later locale-dependent calls elsewhere see it too.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
