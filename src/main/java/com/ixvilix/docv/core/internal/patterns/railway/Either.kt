/*
 * Defines a two-track result type in which a value is either a Success carrying Data or a Failure
 * carrying Fail. Each operation maps or chains on one track and passes the other track through
 * unchanged. The suspend variants mirror the plain ones so that coroutine steps can join the same
 * chain.
 */
package com.ixvilix.docv.core.internal.patterns.railway

sealed class Either<Data, Fail> {

    abstract fun <NewData> then(
        map: (Data) -> NewData
    ): Either<NewData, Fail>

    abstract fun <NewData> flatten(
        map: (Data) -> Either<NewData, Fail>
    ): Either<NewData, Fail>

    abstract fun sideEffect(
        effect: (Data) -> Unit
    ): Either<Data, Fail>

    abstract fun <NewFail> onFail(
        map: (Fail) -> NewFail
    ): Either<Data, NewFail>

    abstract fun <NewFail> failFlat(
        map: (Fail) -> Either<Data, NewFail>
    ): Either<Data, NewFail>

    abstract suspend fun <NewData> async(
        map: suspend (Data) -> NewData
    ): Either<NewData, Fail>

    abstract suspend fun <NewData> asyncFlatten(
        map: suspend (Data) -> Either<NewData, Fail>
    ): Either<NewData, Fail>

    abstract suspend fun <NewFail> asyncFail(
        map: suspend (Fail) -> NewFail
    ): Either<Data, NewFail>

    abstract suspend fun <NewFail> asyncFailFlat(
        map: suspend (Fail) -> Either<Data, NewFail>
    ): Either<Data, NewFail>

    /**
     * Unwraps the result: a Success returns its value, and only a Failure calls orElse.
     */
    abstract fun getOrElse(
        orElse: () -> Data
    ): Data
}
