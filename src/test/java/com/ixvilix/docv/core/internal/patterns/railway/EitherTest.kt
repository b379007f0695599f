/*
 * Checks Either's railway rules: then and flatten chain on Success, then and sideEffect are
 * skipped on Failure, and failFlat recovers a Failure.
 */
package com.ixvilix.docv.core.internal.patterns.railway

import org.junit.Assert.assertEquals
import org.junit.Test

class EitherTest {

    @Test
    fun successRunsTheChainAndFailureSkipsItUntilRecovered() {
        val ok: Either<Int, String> = 2.raise()
        // 2 becomes 3 after then, and flatten adds 2 to give Success(5).
        assertEquals(Success<Int, String>(5), ok.then { it + 1 }.flatten { (it + 2).raise() })

        var ran = false
        val failed: Either<Int, String> = "no".raiseFail()
        val chained = failed.then { ran = true; it + 1 }.sideEffect { ran = true }
        assertEquals(Failure<Int, String>("no"), chained)
        assertEquals(false, ran)
        assertEquals(7, failed.failFlat { 7.raise<Int, String>() }.getOrElse { 0 })
    }
}
