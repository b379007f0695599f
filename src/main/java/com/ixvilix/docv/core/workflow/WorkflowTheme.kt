package com.ixvilix.docv.core.workflow

/**
 * Used to enable customized theme for the DocV SDK.
 * @property logoSource Sets the source of the logo.
 * @property primaryButtonColor Color of the CTA button.
 * @property primaryButtonTextColor Color of the text and icon on the CTA button.
 */
@Suppress("DataClassDefaultValues", "DataClassShouldBeImmutable")
data class WorkflowTheme(
    val logoSource: String? = null,
    val primaryButtonColor: String? = null,
    val primaryButtonTextColor: String? = null
)
