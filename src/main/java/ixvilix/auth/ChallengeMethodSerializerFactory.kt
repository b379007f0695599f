/*
 * Supplies a kotlinx serializer that encodes ChallengeMethod values by their enum constant names,
 * under the contract's fully qualified serial name.
 */
package ixvilix.auth

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal class ChallengeMethodSerializerFactory : () -> KSerializer<ChallengeMethod> {
    override fun invoke(): KSerializer<ChallengeMethod> = createSimpleEnumSerializer(
        serialName = "com.ixvilix.docv.core.internal.api.APIContract.Auth.ChallengeMethod",
        values = ChallengeMethod.values()
    )
}
