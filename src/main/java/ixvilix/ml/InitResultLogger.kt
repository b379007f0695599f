package ixvilix.ml

/**
 * Builds the message only when invoked, reading the loader's current config at that time.
 */
class InitResultLogger(private val state: DetectorLoader) : () -> String {
    override fun invoke(): String {
        return "Initialized ML config results: ${state.config}"
    }
}
