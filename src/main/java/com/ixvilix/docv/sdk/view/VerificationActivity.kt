/*
 * Hosts the verification flow as an edge-to-edge Compose activity under a white status bar, with
 * its base context wrapped in the locale taken from the injected LocaleConfig. attachBaseContext
 * runs before onCreate, so the DI container must already provide LocaleConfig when the activity
 * starts. onDestroy calls CoreImpl.onClose() only for sessions that are not demos.
 */
package com.ixvilix.docv.sdk.view

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.ixvilix.docv.core.CoreImpl
import com.ixvilix.docv.core.ui.ISession
import ixvilix.z.LocaleContextWrapper
import ixvilix.di.inject
import ixvilix.locale.LocaleConfig
import java.util.Locale

internal class VerificationActivity : ComponentActivity() {
    private val session by inject(ISession::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge mode
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Let the window extend beyond the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        )

        // This flag is required for the window.statusBarColor assignment below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Set white status bar with dark icons
        window.statusBarColor = android.graphics.Color.WHITE
        // A light status bar appearance switches the icons to dark so they stay visible against
        // white.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            Content()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!session.isDemo()) {
            CoreImpl.onClose()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val locale: LocaleConfig by inject(LocaleConfig::class)
        val localeTag = locale.state().config.locale().toString()
        // The configured locale is turned into a string and rebuilt with Locale.forLanguageTag
        // before it wraps the base context.
        val safeLocale = Locale.forLanguageTag(localeTag)
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase, safeLocale))
    }
}
