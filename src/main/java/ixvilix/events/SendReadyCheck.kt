/*
 * Returns the camera flow's enabled flag for every StopAction, ignoring the action.
 */
package ixvilix.events

import ixvilix.screen.StopAction

class SendReadyCheck : suspend (StopAction) -> Boolean {
    override suspend fun invoke(value: StopAction): Boolean  {
        return CameraFlow.instance.enabled
    }
}
