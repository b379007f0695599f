/*
 * Holds the state of one verification session: tokens and workflow set by authorize, the chosen
 * document type and region, the deque of started steps, and captured images per image type.
 * startStep appends steps in order. getActiveStepID searches that deque from newest to oldest,
 * logging duplicate or unfinished steps on the way. reset clears this state so the object can
 * serve a new session.
 */
package com.ixvilix.docv.core.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.auth.JwtParser
import ixvilix.auth.StepStatus
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.image.StepImage
import ixvilix.log.Logger
import ixvilix.workflow.Workflow

/**
 * A class used to store the information necessary to proceed through a session
 * as well as holding a reference to the user document type.
 */
internal class Session: ISession {

    private val verificationStatus = MutableSharedFlow<VerifiedStatus>()

    /**
     * Each list keeps its images in capture order; capture appends to it and reset clears the map.
     */
    private var images: HashMap<SessionImageType, ArrayList<StepImage>> = hashMapOf()
    private var documentRegion: DocumentRegion? = null
    private var workflow: Workflow? = null
    private var transactionId: String? = null
    private var refreshToken: String? = null
    private var accessToken: String? = null
    private var currentStep: Step? = null
    private val logger: Logger by ServiceLocator.injected(Logger::class)

    /**
     * Second-to-last steps already reported as duplicates, so each one is logged only once.
     */
    private var invalidSteps = ArrayDeque<Step>()
    private val _stepDeque = ArrayDeque<Step>()
    override val stepDeque get() = _stepDeque

    override fun getActiveStepID(stepType: StepType): String? {
        // Example: with deque [DOCUMENT_BACK completed, SELFIE_IMAGE canceled] and a search for
        // DOCUMENT_BACK, the newest step is canceled, so the completed match is skipped and null
        // is returned. If the newest step were not canceled, that step's id would be returned.
        if (_stepDeque.isNotEmpty()) {
            val freshStep: Step = _stepDeque.last()
            // The duplicate check reads the second-to-last entry, so it needs at least two steps.
            if (_stepDeque.size >= 2) checkForDuplicateStep(freshStep)
            for (step in _stepDeque.reversed()) {
                if (step.type == stepType) {
                    // A completed step is skipped when the latest step was canceled.
                    val skipCompleted = step.status == StepStatus.COMPLETED && freshStep.status == StepStatus.CANCELED
                    if(!skipCompleted){
                        // This only logs, so an older match still left STARTED is reported, yet
                        // its id is returned anyway.
                        checkForOrphanedStep(step, freshStep)
                        return step.id
                    }

                }
            }
        } else {
            logger.log(null, message = { "Step list is empty" })
        }

        logger.log(null, message = { "Active step of type $stepType was not found." })

        return null
    }

    /**
     * Marks the step before the newest when both share a type, such as two SELFIE_IMAGE steps in a
     * row; the mark only keeps the log from repeating.
     */
    private fun checkForDuplicateStep(lastStep: Step) {
        val secondToLastStep = _stepDeque[_stepDeque.size - 2]
        if (lastStep.type == secondToLastStep.type &&
            !invalidSteps.contains(secondToLastStep)) {
            logger.log(null, message = { "Duplicate step found of type: ${secondToLastStep.type}" })
            invalidSteps.add(secondToLastStep)
        }
    }

    private fun checkForOrphanedStep(step: Step, lastStep: Step) {
        if (step != lastStep && step.status == StepStatus.STARTED) {
            logger.log(null, message = { "Step of type: ${step.type} was left on ${step.status} status." })
        }
    }

    override fun isAuthenticated(): Boolean {
        // Authenticated means a non-null, non-empty access token; authorize sets it and reset
        // clears it.
        return accessToken.isNullOrEmpty().not()
    }

    override fun isDemo(): Boolean {
        return workflowOrNull()?.isDemoMode ?: false
    }

    override fun workflowOrNull(): Workflow? {
        return workflow
    }

    override fun accessOrNull(): String? {
        return accessToken
    }

    override fun transactionIdOrNull(): String? {
        return transactionId
    }

    override fun currentStepOrNull(): Step? = currentStep

    override fun documentRegionOrNull(): DocumentRegion? {
        return documentRegion
    }

    override fun setDocumentRegion(region: DocumentRegion?) {
        documentRegion = region
    }

    /**
     * Null until useDocumentType sets it and again after reset. ImageManager and FeatureConfig
     * branch on it to choose the passport rules or the document rules.
     */
    override var documentType: DocumentType? = null

    override fun useDocumentType(documentType: DocumentType?): ISession {
        this.documentType = documentType
        return this
    }

    override fun reset(): ISession {
        this.workflow = null
        this.transactionId = null
        this.refreshToken = null
        this.accessToken = null
        this.documentType = null
        this.currentStep = null
        this.documentRegion = null

        this.images.clear()
        this._stepDeque.clear()
        return this
    }

    /**
     * Stores the tokens and the workflow, and reads the transaction id from the access token.
     */
    override fun authorize(
        refreshToken: String,
        accessToken: String,
        workflow: Workflow
    ): ISession {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        this.workflow = workflow
        this.transactionId = JwtParser(accessToken).payload.transactionId
        return this
    }

    override fun startStep(step: Step): ISession {
        // Newest goes last, which getActiveStepID relies on when it scans in reverse.
        _stepDeque.add(step)
        currentStep = step
        return this
    }

    override fun captured(type: SessionImageType): List<StepImage> {
        val capturedImages = images[type]
        // A missing or empty entry gives an empty list; otherwise the stored list itself is
        // returned.
        return if (capturedImages?.isNotEmpty() == true) capturedImages else emptyList()
    }

    override fun capture(type: SessionImageType, vararg images: StepImage): ISession {
        // The first capture of a type creates its list; later captures append to it.
        if (!this.images.containsKey(type)) {
            this.images[type] = arrayListOf(*images)
        } else {
            this.images[type]?.addAll(images)
        }
        return this
    }

    companion object
}
