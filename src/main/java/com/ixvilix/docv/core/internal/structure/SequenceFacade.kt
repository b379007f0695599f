/*
 * Builds a province-name list for a country and runs the SDK's session start as one railway chain.
 * startSession first builds a Workflow, then each later step runs only when the one before it
 * succeeded. Each onFail lambda supplies the IxvilixError reported for its step. The chain stores
 * the session tokens, feature config and customer config through ServiceLocator, and onInitialized
 * is the last call on success.
 */
package com.ixvilix.docv.core.internal.structure

import android.os.Build
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.IxvilixWorkflow
import ixvilix.auth.AuthRepository
import ixvilix.auth.TransactionRequest
import ixvilix.auth.VerificationApi
import ixvilix.di.ServiceLocator
import ixvilix.error.ConfigError
import ixvilix.error.SessionError
import ixvilix.error.ShortCodeError
import ixvilix.locale.CountryCode
import ixvilix.locale.LocaleConfig
import ixvilix.workflow.Workflow
import ixvilix.locale.Province

/**
 * Only USA and CANADA get a prefix. For CANADA, every Province entry whose name starts with "CA_"
 * is kept, and names are returned whole with the prefix included.
 */
fun filterProvinceList(countryCode: CountryCode): List<String> {
    val jurisdictionPrefix = when (countryCode) {
        CountryCode.USA -> "US_"
        CountryCode.CANADA -> "CA_"
        else -> ""
    }

    // An empty prefix returns an empty list, because startsWith("") would otherwise match every
    // Province entry.
    return if (jurisdictionPrefix.isNotEmpty()) {
        Province.entries.filter { it.name.startsWith(jurisdictionPrefix) }.map { it.name }
    } else {
        listOf()
    }
}

/**
 * The order of the SDK's start and close. [startSession] checks the short code, authenticates the
 * session against the API with the PKCE challenge and verifier, creates the transaction and fetches
 * the feature and customer configs; it ends with [onInitialized].
 */
interface SequenceFacade {

    suspend fun startSession(workflow: IxvilixWorkflow): Either<Unit, IxvilixError> {
        // A ShortCodeError thrown while the Workflow is built is returned as a Failure before any
        // service is looked up or any request is made.
        val flow = try {
            Workflow(
                workflow.shortCode,
                workflow.locale,
                workflow.workflowTheme,
                workflow.isDemo,
                workflow.enableRegionSelection,
                workflow.enableDocumentAutoCapture,
            )
        } catch (error: ShortCodeError) {
            return Failure(error)
        }
        val auth = ServiceLocator.get(AuthRepository::class)
        val api = ServiceLocator.get(VerificationApi::class)
        val locale = ServiceLocator.get(LocaleConfig::class)
        return auth.requestChallenge(flow.shortCode)
            .onFail<IxvilixError> { ShortCodeError.InvalidShortCodeError.instance }
            .asyncFlatten { challenge -> auth.verify(challenge.authorizationCode).onFail { SessionError.SessionCreateError.instance } }
            .then { tokens ->
                ServiceLocator.get(ISession::class).authorize(tokens.refreshToken, tokens.accessToken, flow)
                // The workflow's locale replaces the one read before the session had a workflow.
                locale.reset()
            }
            .asyncFlatten {
                // This runs after locale.reset() in the previous step, so the locale sent is the
                // workflow's. Null Build fields are sent as empty strings.
                val device = TransactionRequest(locale.state().config.locale().toString(), Build.MODEL ?: "", Build.MANUFACTURER ?: "", Build.VERSION.RELEASE ?: "")
                api.startTransaction(device).onFail { SessionError.SessionCreateError.instance }
            }
            .asyncFlatten { api.featureConfig().onFail { ConfigError.FeatureConfigFetchError.instance } }
            .then { ServiceLocator.get(IFeatureConfig::class).updateFeatureConfig(it) }
            .asyncFlatten { api.customerConfig().onFail { ConfigError.ConfigFetchError.instance } }
            .then {
                // The customer config is stored before onInitialized runs, so the hook sees both
                // configs in place.
                ServiceLocator.get(ICustomerConfig::class).updateCustomerConfig(it)
                onInitialized()
            }
    }

    /**
     * Does nothing by default; implementers override it and onClose to react to start and close.
     */
    fun onInitialized() {}

    fun onClose() {}
}
