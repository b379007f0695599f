package ixvilix.analytics2

/**
 * How a document image was captured.
 */
enum class CaptureMethod {
    /**
     * The constant names are the values sent, so renaming one changes what analytics receives.
     */
    AUTO,
    MANUAL
}
