package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import kotlinx.coroutines.CancellationException

/** Runs [block]: its value is the success side; an Error it throws, or any other exception, the error side. */
internal suspend fun <T : Any> result(block: suspend () -> T): Either<T, Error> = try {
    Success(block())
} catch (e: CancellationException) {
    // Must stay before the Exception catch: cancellation is rethrown instead of becoming a
    // Failure.
    throw e
} catch (e: Error) {
    Failure(e)
} catch (e: Exception) {
    // Any other exception is wrapped, keeping it as the cause; its message may be null.
    Failure(Error(e.message, e))
}
