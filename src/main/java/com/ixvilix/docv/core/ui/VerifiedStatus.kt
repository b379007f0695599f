package com.ixvilix.docv.core.ui

/**
 * @param ACCEPTED Session is completed and accepted.
 * @param DECLINED Session is completed and declined.
 * @param REVIEW Session is completed and verification status is undecided.
 * @param ERROR Session is terminated due to an error.
 */
@Suppress("EnumNaming", "EnumNameTooLong")
enum class VerifiedStatus { ACCEPTED, DECLINED, REVIEW, ERROR }
