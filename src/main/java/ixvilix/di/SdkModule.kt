/*
 * Registers the SDK's implementations with the service locator at start. The context and API
 * config go in as built instances and every other type as a provider. A provider runs only on the
 * first get of its type, so the order of these lines does not decide when services are built.
 * Because register drops any instance already held for its type, calling this again makes later
 * gets build fresh services.
 */
package ixvilix.di

import android.content.Context
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.pkce.IPKCE
import com.ixvilix.docv.core.internal.pkce.PKCE
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.internal.structure.VerificationFlow
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.internal.timer.Timer
import com.ixvilix.docv.core.ui.CustomerConfig
import com.ixvilix.docv.core.ui.FeatureConfig
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ImageManager
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Session
import ixvilix.analytics.BackNavigationAction
import ixvilix.analytics2.Action
import ixvilix.auth.AuthApi
import ixvilix.auth.AuthRepository
import ixvilix.auth.MetadataApi
import ixvilix.auth.VerificationApi
import ixvilix.barcode.CaptureController
import ixvilix.capture.DocumentCaptureController
import ixvilix.locale.LocaleConfig
import ixvilix.locale.SessionLocaleProvider
import ixvilix.log.ApiConfig
import ixvilix.log.Logger
import ixvilix.screen.ScreenEventFlow
import ixvilix.workflow.FlagStore
import ixvilix.workflow.FlagStoreImpl

/** The SDK's own implementations: the one place its start registers them. */
internal object SdkModule {

    /**
     * [apiConfig] points the SDK at the verification API (the host registers it as a setting); it is
     * set before any client is built.
     */
    fun register(context: Context, apiConfig: ApiConfig = ServiceLocator.get(ApiConfig::class)) {
        // The application context is stored, not the passed one, so a registered activity does not
        // stay reachable from the locator.
        ServiceLocator.registerInstance(Context::class, context.applicationContext)
        // When apiConfig is left to its default, it was read from the locator before this body
        // ran, so one must already be registered or the call throws IllegalStateException; here it
        // is stored as a built instance.
        ServiceLocator.registerInstance(ApiConfig::class, apiConfig)
        ServiceLocator.register(Logger::class) { Logger() }
        ServiceLocator.register(ITimer::class) { Timer() }
        ServiceLocator.register(ISession::class) { Session() }
        ServiceLocator.register(IFeatureConfig::class) { FeatureConfig() }
        ServiceLocator.register(ICustomerConfig::class) { CustomerConfig() }
        ServiceLocator.register(LocaleConfig::class) { SessionLocaleProvider() }
        ServiceLocator.register(FlagStore::class) { FlagStoreImpl() }
        ServiceLocator.register(IEventFlow::class) { ScreenEventFlow() }
        ServiceLocator.register(IVerificationFlow::class) { VerificationFlow() }
        ServiceLocator.register(IImageManager::class) { ImageManager() }
        ServiceLocator.register(IPKCE::class) { PKCE() }
        ServiceLocator.register(AuthRepository::class) { AuthApi() }
        ServiceLocator.register(VerificationApi::class) { VerificationApi() }
        // MetadataApi resolves to the same object as VerificationApi: its provider goes through
        // get, which builds VerificationApi once and then reuses it.
        ServiceLocator.register(MetadataApi::class) { ServiceLocator.get(VerificationApi::class) }
        ServiceLocator.register(CaptureController::class) { DocumentCaptureController() }
        ServiceLocator.register(Action::class) { BackNavigationAction() }
    }
}
