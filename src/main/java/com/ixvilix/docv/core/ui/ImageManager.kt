/*
 * Records which images of a session have been uploaded and decides whether the set needed by the
 * current verification category is complete. Callers report each finished step through
 * addUploadedImageType, then ask isUploadComplete. At call time, that check resolves the
 * verification flow and the session from the ServiceLocator. Passport, visa and travel document
 * need only a front image, while other document types also need a back.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.flow.VerificationCategory

internal class ImageManager : IImageManager {

    /**
     * Duplicates are kept, and the checks only test presence, so recording a type twice does no
     * harm.
     */
    private val uploadedImages = arrayListOf<SessionImageType>()

    private fun standardUploads(): Boolean {
        return when (ServiceLocator.resolve(ISession::class).documentType) {
            DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> {
                uploadedImages.containsAll(
                    listOf(SessionImageType.DOCUMENT_FRONT, SessionImageType.SELFIE)
                )
            }
            else -> {
                uploadedImages.containsAll(
                    listOf(
                        SessionImageType.DOCUMENT_FRONT,
                        SessionImageType.DOCUMENT_BACK,
                        SessionImageType.SELFIE
                    )
                )
            }
        }
    }

    private fun documentOnly(): Boolean {
        return when (ServiceLocator.resolve(ISession::class).documentType) {
            DocumentType.PASSPORT, DocumentType.VISA, DocumentType.TRAVEL_DOCUMENT -> {
                uploadedImages.contains(SessionImageType.DOCUMENT_FRONT)
            }
            else -> {
                uploadedImages.containsAll(
                    listOf(SessionImageType.DOCUMENT_FRONT, SessionImageType.DOCUMENT_BACK)
                )
            }
        }
    }

    private fun selfieOnly(): Boolean {
        return uploadedImages.contains(SessionImageType.SELFIE)
    }

    override fun isUploadComplete(): Boolean {
        return when (ServiceLocator.resolve(IVerificationFlow::class).verificationCategory()) {
            VerificationCategory.STANDARD -> standardUploads()
            VerificationCategory.DOCUMENT_ONLY -> documentOnly()
            VerificationCategory.SELFIE_ONLY -> selfieOnly()
        }
    }

    override fun addUploadedImageType(type: StepType) {
        when (type) {
            StepType.DOCUMENT_BACK -> {
                uploadedImages.add(SessionImageType.DOCUMENT_BACK)
            }
            StepType.SELFIE_IMAGE -> {
                uploadedImages.add(SessionImageType.SELFIE)
            }
            else -> {
                // Any step type other than document back or selfie counts as a front image.
                uploadedImages.add(SessionImageType.DOCUMENT_FRONT)
            }
        }
    }

    /**
     * Without a reset, types recorded earlier stay in the list and count toward later completeness
     * checks.
     */
    override fun reset() {
        uploadedImages.clear()
    }
}
