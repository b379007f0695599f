package ixvilix.config

/**
 * Logged once the SDK's initial load has finished: how long it took and whether the session
 * moved from desktop to mobile.
 */
data class SdkLoadEvent(val duration: Long, val isDesktopToMobile: Boolean)
