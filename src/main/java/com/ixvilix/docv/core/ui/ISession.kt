/*
 * Contract for the state of one session: authentication tokens and workflow, the chosen document
 * type and region, the history of started steps, and captured images grouped by image type.
 */
package com.ixvilix.docv.core.ui

import ixvilix.auth.StepType
import ixvilix.image.StepImage
import ixvilix.workflow.Workflow

interface ISession {

    /**
     * Started steps in start order, with the newest last.
     */
    val stepDeque: ArrayDeque<Step>
    val documentType: DocumentType?

    fun isAuthenticated(): Boolean

    fun isDemo(): Boolean

    /**
     * Returns the ID of the active step matching the given type, or null if none is found.
     */
    fun getActiveStepID(stepType: StepType): String?

    fun workflowOrNull(): Workflow?

    fun accessOrNull(): String?

    fun transactionIdOrNull(): String?

    fun currentStepOrNull(): Step?

    fun documentRegionOrNull(): DocumentRegion?

    fun useDocumentType(documentType: DocumentType?): ISession

    fun startStep(step: Step): ISession

    fun reset(): ISession

    fun authorize(refreshToken: String, accessToken: String, workflow: Workflow): ISession

    /**
     * Images add up per type across calls until reset clears them.
     */
    fun capture(type: SessionImageType, vararg images: StepImage): ISession

    fun captured(type: SessionImageType): List<StepImage>

    fun setDocumentRegion(region: DocumentRegion?)
}
