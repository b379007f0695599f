package ixvilix.util

/** Builds messages that name a class. */
object ClassNameFormatter {
    /**
     * The caller's builder is modified in place; reusing it keeps the appended name.
     */
    fun format(type: Class<*>, prefix: StringBuilder): String = prefix.append(type.name).toString()
}
