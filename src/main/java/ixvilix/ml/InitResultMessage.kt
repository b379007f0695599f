/*
 * Builds, on every call, a message embedding the loader's config at that moment.
 */
package ixvilix.ml

class InitResultMessage(private val loader: DetectorLoader) : () -> String {
    override fun invoke(): String {
        return "Initialized ML config results: ${loader.config}"
    }
}
