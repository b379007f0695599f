package ixvilix.barcode;

/**
 * Marks an event of a capture step that a process listener receives.
 */
public interface StepEvent {}
