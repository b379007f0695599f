/*
 * Supplies the enum serializer for Grant. It works like the ChallengeMethod factory but is
 * registered under the contract's GRANT serial name.
 */
package ixvilix.auth

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal class GrantSerializerFactory : () -> KSerializer<Grant> {
    override fun invoke(): KSerializer<Grant> = createSimpleEnumSerializer(
        serialName = "com.ixvilix.docv.core.internal.api.APIContract.Auth.GRANT",
        values = Grant.values()
    )
}
