package ixvilix.base

import ixvilix.locale.SessionLocaleProvider

/**
 * Whatever T is, each instance holds its own new SessionLocaleProvider.
 */
abstract class LazyHolder<T> {

    // Resolved once, when the holder is constructed
    val value: T = SessionLocaleProvider() as T
}
