package ixvilix.analytics2

/**
 * Image events; the SDK builds none yet.
 */
interface ImageEvents
