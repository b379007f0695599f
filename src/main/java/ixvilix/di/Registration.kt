package ixvilix.di

/**
 * What the service locator holds for a type: a built instance, a provider that can build one, or
 * nothing.
 */
enum class Registration { INSTANCE, PROVIDER, MISSING }
