package ixvilix.analytics2

/**
 * Camera events; the SDK builds none.
 */
interface CameraEvents
