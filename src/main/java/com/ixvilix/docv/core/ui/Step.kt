/*
 * Describes one serializable step by its id and type, with a status that can change.
 */
package com.ixvilix.docv.core.ui

import kotlinx.serialization.Serializable
import ixvilix.auth.StepStatus
import ixvilix.auth.StepType

/**
 * The status is a var, so a step can be updated in place instead of copied.
 */
@Serializable
@Suppress("DataClassDefaultValues", "DataClassShouldBeImmutable")
data class Step(
    val id: String,
    val type: StepType,
    var status: StepStatus
)
