/*
 * Returns the scanner flow's enabled flag for every StartAction, ignoring the action.
 */
package ixvilix.events

import ixvilix.screen.StartAction

class ReadyCheck : suspend (StartAction) -> Boolean {
    override suspend fun invoke(value: StartAction): Boolean {
        return ScannerFlow.instance.enabled
    }
}
