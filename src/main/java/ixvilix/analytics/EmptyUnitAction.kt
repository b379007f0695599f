/*
 * A shared callback that does nothing, for any place expecting () -> Unit.
 */
package ixvilix.analytics

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
