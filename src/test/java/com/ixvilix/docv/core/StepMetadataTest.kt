/*
 * Checks that the SDK's initial load time, counted from startSDKInitialLoadTimer to
 * logSDKInitialLoad, is stored on the stub server as metadata of the step that is current when it
 * is logged. The test registers the SDK against the server, starts a session for the short code,
 * and starts an introduction step both on the server and in the session before advancing the clock
 * and logging.
 */
package com.ixvilix.docv.core

import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.Step
import com.ixvilix.docv.sdk.IxvilixWorkflow
import ixvilix.auth.StepRequest
import ixvilix.auth.StepStatus
import ixvilix.auth.StepType
import ixvilix.auth.VerificationApi
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.log.ApiConfig
import ixvilix.stub.VerificationServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StepMetadataTest {
    private val server = VerificationServer().registerShortCode("ABC123").start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun initialLoadTimeReachesTheServerForTheCurrentStep() = runBlocking {
        SdkModule.register(ApplicationProvider.getApplicationContext(), ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
        CoreImpl.startSDKInitialLoadTimer()
        CoreImpl.startSession(IxvilixWorkflow("ABC123")).getOrElse { error("start failed") }
        val stepId = ServiceLocator.get(VerificationApi::class).startStep(StepRequest(StepType.INTRODUCTION)).getOrElse { error("no step") }.stepId
        ServiceLocator.get(ISession::class).startStep(Step(stepId, StepType.INTRODUCTION, StepStatus.STARTED))
        // The expected value is exactly "1500" below, so the measured time comes only from this
        // advance of Robolectric's clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))

        CoreImpl.logSDKInitialLoad(isDesktopToMobile = false)

        // single() needs exactly one transaction on the server, the one the session started.
        val metadata = server.transactions.values.single().steps.getValue(stepId).metadata
        val end = System.currentTimeMillis() + 10_000
        // The metadata arrives asynchronously, so the live map is polled for up to ten seconds; if
        // it never fills, the assertion fails on an empty map.
        while (metadata.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(mapOf("initial_sdk_load_time" to "1500"), metadata.toMap())
    }
}
