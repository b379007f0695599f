package ixvilix.analytics

import ixvilix.analytics2.metadataFactory

/**
 * Looks up the event factory registered for the metadata type [T].
 */
object MetadataFactory {
    internal inline fun <reified T : Any> create(): T = metadataFactory()
}

/**
 * The same lookup as MetadataFactory.create.
 */
internal inline fun <reified T : Any> injectAnalytics(): T = metadataFactory()
