/*
 * Times the SDK's first load with default methods that CoreImpl inherits. startSDKInitialLoadTimer
 * schedules a long timeout and keeps its id in the shared OperationalTimer.timerId.
 * logSDKInitialLoad must come after it: it cancels that timer, reads the elapsed duration and logs
 * an SdkLoadEvent. When a session step is current, it also attaches the load time to that step
 * through CoreImpl.addStepMetadata.
 */
package com.ixvilix.docv.core

import com.ixvilix.docv.core.internal.structure.LocalizationFacade
import com.ixvilix.docv.core.internal.structure.OperationalTimer
import com.ixvilix.docv.core.internal.structure.SequenceFacade
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.ui.ISession
import ixvilix.analytics2.BackNavigationEvents
import ixvilix.analytics2.BackNavigationEventsImpl
import ixvilix.analytics2.CameraEvents
import ixvilix.analytics2.CameraEventsImpl
import ixvilix.analytics2.CameraPermissionEvents
import ixvilix.analytics2.CameraPermissionEventsImpl
import ixvilix.analytics2.CaptureEvents
import ixvilix.analytics2.CaptureEventsImpl
import ixvilix.analytics2.DocumentEvents
import ixvilix.analytics2.DocumentEventsImpl
import ixvilix.analytics2.DocumentSelectionEvents
import ixvilix.analytics2.DocumentSelectionEventsImpl
import ixvilix.analytics2.ErrorEvents
import ixvilix.analytics2.ErrorEventsImpl
import ixvilix.analytics2.ImageEvents
import ixvilix.analytics2.ImageEventsImpl
import ixvilix.analytics2.JurisdictionEvents
import ixvilix.analytics2.JurisdictionEventsImpl
import ixvilix.analytics2.LocaleEvents
import ixvilix.analytics2.LocaleEventsImpl
import ixvilix.analytics2.SdkLoadEvents
import ixvilix.analytics2.SdkLoadEventsImpl
import ixvilix.analytics2.SelfieEvents
import ixvilix.analytics2.SelfieEventsImpl
import ixvilix.analytics2.SubmissionEvents
import ixvilix.analytics2.SubmissionEventsImpl
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import ixvilix.config.SdkLoadEvent
import ixvilix.util.ClassNameFormatter

interface ICore : SequenceFacade, LocalizationFacade, OperationalTimer {
    fun startSDKInitialLoadTimer(){
        val timer = ServiceLocator.get(ITimer::class)
        // The id lives in one shared field, so a second call replaces it and only the latest timer
        // can be cancelled later.
        OperationalTimer.timerId = timer.scheduleSeconds(ITimer.TimerDefaults.LONG_TIMEOUT)
    }

    fun logSDKInitialLoad(isDesktopToMobile: Boolean){
        val timer = ServiceLocator.get(ITimer::class)
        // Cancels the timer that startSDKInitialLoadTimer scheduled, then reads the duration from
        // ITimer after the cancel.
        timer.cancel(OperationalTimer.timerId)
        val duration = timer.getDuration()
        // Resolve the metadata factory registered for SdkLoadEvents
        val events = when (SdkLoadEvents::class) {
            CameraPermissionEvents::class -> CameraPermissionEventsImpl()
            CaptureEvents::class -> CaptureEventsImpl()
            // The when subject is the fixed class SdkLoadEvents, so every earlier branch compares
            // unequal and this branch matches. events is therefore a new SdkLoadEventsImpl, which
            // the cast below checks.
            SdkLoadEvents::class -> SdkLoadEventsImpl()
            DocumentEvents::class -> DocumentEventsImpl()
            ErrorEvents::class -> ErrorEventsImpl()
            JurisdictionEvents::class -> JurisdictionEventsImpl()
            LocaleEvents::class -> LocaleEventsImpl()
            SelfieEvents::class -> SelfieEventsImpl()
            SubmissionEvents::class -> SubmissionEventsImpl()
            BackNavigationEvents::class -> BackNavigationEventsImpl()
            CameraEvents::class -> CameraEventsImpl()
            DocumentSelectionEvents::class -> DocumentSelectionEventsImpl()
            ImageEvents::class -> ImageEventsImpl()
            else -> throw Exception(
                ClassNameFormatter.format(
                    SdkLoadEvents::class.java,
                    StringBuilder("Unregistered factory for Metadata: ")
                )
            )
        } as SdkLoadEvents
        // The load event is logged on every call, whether or not a step is current.
        ServiceLocator.get(Logger::class).log(SdkLoadEvent(duration, isDesktopToMobile))
        val currentStep = ServiceLocator.get(ISession::class).currentStepOrNull()
        // With no current step nothing is attached. Otherwise addStepMetadata looks up the active
        // step of this step's type again and sends to that one.
        currentStep?.run {
            // The flag picks which tracker wraps the duration: the desktop-to-mobile one or the
            // plain SDK load one.
            if(isDesktopToMobile){
                CoreImpl.addStepMetadata(this.type, events.trackInitialDesktopToMobileLoadTime(duration))
            }else {
                CoreImpl.addStepMetadata(this.type, events.trackInitialSdkLoadTime(duration))
            }
        }
    }
}
