package com.ixvilix.docv.core.ui

/**
 * An enum used to differentiate which image we're referencing from the cache.
 */
enum class SessionImageType { DOCUMENT_FRONT, DOCUMENT_BACK, SELFIE }
