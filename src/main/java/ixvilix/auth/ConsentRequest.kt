/*
 * Serializable request body carrying a single consent flag, which defaults to true.
 */
package ixvilix.auth

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Audit.Consent.Request")
data class ConsentRequest(
  // Always encoded and required when decoding
  @Required val consent: Boolean = true
){
  companion object
}
