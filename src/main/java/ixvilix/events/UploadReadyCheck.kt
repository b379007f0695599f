/*
 * Answers, for any ResetAction, whether the shared upload flow is currently enabled.
 */
package ixvilix.events

import ixvilix.screen.ResetAction

class UploadReadyCheck : suspend (ResetAction) -> Boolean {
    override suspend fun invoke(resetAction: ResetAction): Boolean {
        return UploadFlow.instance.enabled
    }
}
