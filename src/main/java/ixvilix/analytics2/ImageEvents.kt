package ixvilix.analytics2

/**
 * Image events; the SDK builds none.
 */
interface ImageEvents
