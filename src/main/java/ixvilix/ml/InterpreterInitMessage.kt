/*
 * Supplies one fixed message text through the function type, holding no state.
 */
package ixvilix.ml

object InterpreterInitMessage : () -> String{
    override fun invoke(): String {
        return "Initialize Interpreter with local document_detector.tflite"
    }
}
