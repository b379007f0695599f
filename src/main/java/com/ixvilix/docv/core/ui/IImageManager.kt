/*
 * Contract for recording uploaded image types and checking upload completeness.
 */
package com.ixvilix.docv.core.ui

import ixvilix.auth.StepType

interface IImageManager {

    fun isUploadComplete(): Boolean

    fun addUploadedImageType(type: StepType)

    fun reset()
}
