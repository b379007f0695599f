/*
 * Serializable log entry pairing a type label with its message text.
 */
package ixvilix.log

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.Log")
data class Log(val type: String, val log: String){
    companion object
}
