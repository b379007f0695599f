package ixvilix.model

/** Which list the jurisdiction step shows: US states, Canadian provinces, or none (skipped). */
enum class JurisdictionMode {
    /**
     * Renaming or reordering entries changes their names and ordinals.
     */
    STATE,
    PROVINCE,
    NONE,
}
