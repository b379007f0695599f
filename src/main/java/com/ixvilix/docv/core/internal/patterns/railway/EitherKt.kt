/*
 * Extension helpers that lift plain values onto either track and collapse nested or same-typed
 * results.
 */
@file:JvmName("EitherKt")

package com.ixvilix.docv.core.internal.patterns.railway

internal fun <Data, Fail> Data.raise() : Either<Data, Fail> = Success(this)
internal fun <Data, Fail> Fail.raiseFail() : Either<Data, Fail> = Failure(this)
/**
 * Flattens nesting; an outer Failure is rebuilt because its Data type changes.
 */
internal fun <Data, Fail> Either<Either<Data, Fail>, Fail>.join() : Either<Data, Fail> = when (this) {
    is Success -> this.value
    is Failure -> Failure(this.value)
}
internal fun <Type> Either<Type, Type>.coerce() : Type = when (this) {
    is Success -> this.value
    is Failure -> this.value
}
