package ixvilix.auth

import kotlinx.serialization.Serializable

/** The steps of a verification, as the API records them. */
@Serializable
enum class StepType {
    /**
     * The names are what is serialized, so renaming one breaks the mapping to the API's step
     * types.
     */
    WELCOME,
    INTRODUCTION,
    DOCUMENT_SELECT,
    COUNTRY_SELECT,
    JURISDICTION_SELECT,
    OTHER_DOCUMENT_SELECT,
    DOCUMENT_INSTRUCTION,
    CAMERA_DENIED,
    DOCUMENT_FRONT,
    DOCUMENT_BACK,
    SELFIE_INSTRUCTION,
    SELFIE_IMAGE,
    VERIFICATION,
}
