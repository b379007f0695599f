package ixvilix.navigation

import com.ixvilix.docv.core.ui.ISession
import ixvilix.di.ServiceLocator

/** Data the navigation reports with its analytics events. */
internal object SharedDataRepo {

    /** The document the person chose, as the capture screens report it. */
    data class SelectedDocument(val country: String, val name: String)

    /** How many times the selfie instructions were shown in this process. */
    var attemptCount = 0
        /**
         * Only incrementAttemptCount changes the count, and nothing resets it, so it runs on
         * across the whole process.
         */
        private set

    fun incrementAttemptCount() {
        attemptCount++
    }

    /**
     * Read from the session on every access; null while no document type is set, with an empty
     * country when there is no region.
     */
    val document: SelectedDocument?
        get() = ServiceLocator.get(ISession::class).let { session ->
            session.documentType?.let { SelectedDocument(session.documentRegionOrNull()?.country.orEmpty(), it.name) }
        }
}
