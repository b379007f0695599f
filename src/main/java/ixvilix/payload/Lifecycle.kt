/*
 * Something that can be started and reports whether it is active.
 */
package ixvilix.payload

interface Lifecycle {
    val isActive: Boolean
    fun start()
}
