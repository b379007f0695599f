package ixvilix.barcode

import kotlinx.serialization.Serializable

/** The checks run on a recognized document (none are reported yet). */
@Serializable
class Analysis

/**
 * Serialized by name; renaming a constant changes the value sent.
 */
@Serializable enum class BarcodeType { PDF417, QR_CODE }

@Serializable enum class BarcodeStatus { NOT_FOUND, COMPLETE }

@Serializable enum class MrtdType { TD1, TD2, TD3 }

@Serializable enum class MrzStatus { NOT_FOUND, VALID }
