/*
 * Holds the list from the most recent update, starting empty until the first call.
 */
package com.ixvilix.docv.core.ui

import ixvilix.d.l
import ixvilix.d.o

class RunConfig : IRunConfig {
    private var configurations: List<l> = emptyList()

    override fun updateRunConfig(response: o) {
        // Overwrites rather than merges, so the earlier list is no longer held.
        this.configurations = response.b
    }
}
