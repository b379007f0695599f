/*
 * Wraps one LocaleTag; the property and locale() return the same value.
 */
package ixvilix.locale

class LocaleHolder(
    val locale: LocaleTag
) {
    fun locale(): LocaleTag = locale
}
