/*
 * Declares a single hook that hands a response value to a run configuration holder.
 */
package com.ixvilix.docv.core.ui

import ixvilix.d.o

interface IRunConfig {
    fun updateRunConfig(response: o)
}
