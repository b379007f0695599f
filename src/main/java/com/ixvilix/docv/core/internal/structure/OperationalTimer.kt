package com.ixvilix.docv.core.internal.structure

/** Keeps the id of the SDK's initial load timer, shared by every core. */
interface OperationalTimer {
    companion object {
        /**
         * Zero until an id is stored. It is one value for the whole process, not one per core.
         */
        var timerId: Int = 0
    }
}
