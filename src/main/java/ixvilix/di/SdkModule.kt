package ixvilix.di

import android.content.Context
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.internal.timer.Timer
import com.ixvilix.docv.core.ui.CustomerConfig
import com.ixvilix.docv.core.ui.FeatureConfig
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Session
import ixvilix.locale.LocaleConfig
import ixvilix.locale.SessionLocaleProvider
import ixvilix.log.Logger
import ixvilix.screen.ScreenEventFlow
import ixvilix.workflow.FlagStore
import ixvilix.workflow.FlagStoreImpl

/** The SDK's own implementations: the one place its start registers them. */
internal object SdkModule {

    fun register(context: Context) {
        ServiceLocator.registerInstance(Context::class, context.applicationContext)
        ServiceLocator.register(Logger::class) { Logger() }
        ServiceLocator.register(ITimer::class) { Timer() }
        ServiceLocator.register(ISession::class) { Session() }
        ServiceLocator.register(IFeatureConfig::class) { FeatureConfig() }
        ServiceLocator.register(ICustomerConfig::class) { CustomerConfig() }
        ServiceLocator.register(LocaleConfig::class) { SessionLocaleProvider() }
        ServiceLocator.register(FlagStore::class) { FlagStoreImpl() }
        ServiceLocator.register(IEventFlow::class) { ScreenEventFlow() }
    }
}
