/*
 * Result states: idle, pending, failed, or complete with a transaction id.
 */
package ixvilix.result

sealed class Outcome {
    object Idle : Outcome()
    object Pending : Outcome()
    object Failed : Outcome()
    data class Complete(
        val transactionId: String
    ) : Outcome()
}
