package ixvilix.flow

/** What a verification captures: document and selfie, the document only, or the selfie only. */
enum class VerificationCategory { STANDARD, DOCUMENT_ONLY, SELFIE_ONLY }
