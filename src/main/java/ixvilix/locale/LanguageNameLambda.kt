/*
 * Message function that renders a code as text: "de" yields "language de".
 */
package ixvilix.locale

class LanguageNameLambda(
    private val language: String,
) : () -> String {

    override fun invoke(): String =
        "language $language"
}
