/*
 * Failure is the failure track: data-side calls skip their lambdas and keep the failure value,
 * while fail-side calls run their mapper on that value.
 */
package com.ixvilix.docv.core.internal.patterns.railway

data class Failure<Data, Fail>(
    val value: Fail
) : Either<Data, Fail>() {

    /**
     * A new Failure is built instead of returning this, because the Data type parameter changes;
     * the value is carried over unchanged.
     */
    override fun <NewData> then(map: (Data) -> NewData): Either<NewData, Fail> {
        return Failure(value)
    }

    override fun <NewData> flatten(map: (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        return Failure(value)
    }

    override fun sideEffect(effect: (Data) -> Unit): Either<Data, Fail> {
        // The effect never runs on this track, and the types stay the same, so this is returned as
        // is.
        return this
    }

    override fun <NewFail> onFail(map: (Fail) -> NewFail): Either<Data, NewFail> {
        return Failure(map(value))
    }

    override fun <NewFail> failFlat(map: (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        // The mapper picks the track, so a failure can be recovered into a Success here.
        return map(value)
    }

    override suspend fun <NewData> async(map: suspend (Data) -> NewData): Either<NewData, Fail> {
        return Failure(value)
    }

    override suspend fun <NewData> asyncFlatten(map: suspend (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        return Failure(value)
    }

    override suspend fun <NewFail> asyncFail(map: suspend (Fail) -> NewFail): Either<Data, NewFail> {
        return Failure(map(value))
    }

    override suspend fun <NewFail> asyncFailFlat(map: suspend (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        return map(value)
    }

    override fun getOrElse(orElse: () -> Data): Data {
        return orElse()
    }
}
