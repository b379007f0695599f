package ixvilix.navigation.session

import java.util.UUID

/** Keys that tell one visit of a navigation destination from another. */
object NavigationSessionKeys {
    /**
     * A fresh random UUID on every call, so no two visits share a key.
     */
    fun createKey(): String = UUID.randomUUID().toString()
}
