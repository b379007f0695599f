/*
 * Same output as LocaleErrorLambda; logged when resolving the session language fails.
 */
package ixvilix.locale

import ixvilix.error.LocaleError

class LocaleFailureLambda(
    private val exception: Exception,
) : () -> String {

    override fun invoke(): String =
        LocaleError.ExceptionError(
            exception
        ).toString()
}
