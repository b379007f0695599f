/*
 * Exercises the auth and verification APIs against the stub server. Each test registers the SDK
 * again against the server's URL and takes the session from ServiceLocator. authorize runs the
 * challenge for the short code, verifies its authorization code and stores the returned tokens in
 * the session, which the verification calls need. The tests cover a successful login, retries on
 * an unknown code, refusal of a superseded challenge, and the server refusing submission until a
 * completed selfie step exists.
 */
package ixvilix.auth

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.SdkModule
import ixvilix.di.ServiceLocator
import ixvilix.image.StepImage
import ixvilix.log.ApiConfig
import ixvilix.stub.VerificationServer
import ixvilix.workflow.Workflow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthApiTest {
    private val server = VerificationServer().registerShortCode("ABC123").start()
    private lateinit var session: ISession

    @Before
    fun setUp() {
        SdkModule.register(ApplicationProvider.getApplicationContext(), ApiConfig(server.baseUrl, ApiConfig.Auth("client", "secret")))
        session = ServiceLocator.get(ISession::class)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The cast to Success makes any Failure throw ClassCastException, which fails the test at that
     * call.
     */
    private fun <T> Either<T, Error>.value() = (this as Success).value

    private suspend fun authorize(api: AuthApi = AuthApi()) {
        val code = api.requestChallenge("ABC123").value().authorizationCode
        val tokens = api.verify(code).value()
        // The tokens are stored with a workflow for the same short code, so the session's
        // transaction id matches the server's.
        session.authorize(tokens.refreshToken, tokens.accessToken, Workflow("ABC123", null, null, false, false, false))
    }

    @Test
    fun challengeAndVerifyAuthorizeTheSession() = runBlocking {
        authorize()
        // The session must hold the id of the single transaction the server created.
        assertEquals(server.transactions.keys.single(), session.transactionIdOrNull())
    }

    @Test
    fun unknownShortCodeIsTheErrorSideAfterTheRetries() = runBlocking {
        val result = AuthApi().requestChallenge("UNKNOWN")
        assertEquals("404", (result as Failure).value.message)
        // Four POSTs to /shortcode: the first try and three retries, after which the 404 comes
        // back as the failure's message.
        assertEquals(List(4) { "POST /shortcode" }, server.requests.toList())
    }

    @Test
    fun verifierOfAnEarlierChallengeIsRefused() = runBlocking {
        val api = AuthApi()
        val first = api.requestChallenge("ABC123").value().authorizationCode
        // A second challenge on the same AuthApi replaces the first, and the server answers the
        // first code with 401.
        api.requestChallenge("ABC123")
        assertEquals("401", (api.verify(first) as Failure).value.message)
    }

    @Test
    fun submissionIsDecidedFromWhatTheTransactionHolds() = runBlocking {
        authorize()
        val api = VerificationApi()
        val image = object : StepImage {
            // The getter throws, so the upload path must never read the bitmap; only toByteArray's
            // three bytes are sent.
            override val image: Bitmap get() = error("not read")
            override val width = 1
            override val height = 1
            override fun toByteArray() = byteArrayOf(1, 2, 3)
            override fun cropToCardArea() = this
            override fun compress(source: StepImage) = source
        }
        api.startTransaction(TransactionRequest("en-US", " Pixel\t9 ", "Google", "35")).value()
        val front = api.startStep(StepRequest(StepType.DOCUMENT_FRONT)).value().stepId
        // Consent is given on the front step before its image is uploaded.
        ConsentSubmitter().submitConsent(front).value()
        api.uploadImage(front, image).value()
        // With only a front image in the transaction, the server refuses submission with 409.
        assertEquals("409", (api.submitTransaction() as Failure).value.message)
        val selfie = api.startStep(StepRequest(StepType.SELFIE_IMAGE)).value().stepId
        api.uploadImage(selfie, image).value()
        // Marking the selfie step COMPLETED is what lets the submission below succeed.
        assertEquals(StepStatus.COMPLETED, api.updateStep(selfie, UpdateRequest(StepStatus.COMPLETED)).value().status)
        // The submitted transaction id must be the session's own.
        assertEquals(session.transactionIdOrNull(), api.submitTransaction().value().transactionId)
    }
}
