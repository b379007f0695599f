/*
 * Message function that renders an exception through LocaleError.ExceptionError's toString.
 */
package ixvilix.locale

import ixvilix.error.LocaleError

class LocaleErrorLambda(
    private val exception: Exception
) : () -> String {

    override operator fun invoke(): String =
        LocaleError.ExceptionError(exception).toString()
}
