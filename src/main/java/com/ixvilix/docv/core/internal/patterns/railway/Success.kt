/*
 * Success is the data track: then, flatten and their async variants run their mapper on the value,
 * while fail-side calls skip their lambdas.
 */
package com.ixvilix.docv.core.internal.patterns.railway

data class Success<Data, Fail>(
    val value: Data
) : Either<Data, Fail>() {

    override fun <NewData> then(map: (Data) -> NewData): Either<NewData, Fail> {
        return Success(map(value))
    }

    override fun <NewData> flatten(map: (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        // The mapper's result is returned directly, so a step that fails moves the chain onto the
        // failure track; for example, Success(3) mapped to Failure(e) continues as Failure(e).
        return map(value)
    }

    override fun sideEffect(effect: (Data) -> Unit): Either<Data, Fail> {
        // The effect's result is ignored and this is returned, so a side step cannot change the
        // chain's value.
        effect(value)
        return this
    }

    override fun <NewFail> onFail(map: (Fail) -> NewFail): Either<Data, NewFail> {
        // Rebuilt rather than returning this, because the Fail type parameter changes.
        return Success(value)
    }

    override fun <NewFail> failFlat(map: (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        return Success(value)
    }

    override suspend fun <NewData> async(map: suspend (Data) -> NewData): Either<NewData, Fail> {
        return Success(map(value))
    }

    override suspend fun <NewData> asyncFlatten(map: suspend (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        return map(value)
    }

    override suspend fun <NewFail> asyncFail(map: suspend (Fail) -> NewFail): Either<Data, NewFail> {
        return Success(value)
    }

    override suspend fun <NewFail> asyncFailFlat(map: suspend (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        return Success(value)
    }

    override fun getOrElse(orElse: () -> Data): Data {
        return value
    }
}
