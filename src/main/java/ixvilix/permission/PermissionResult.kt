package ixvilix.permission

/** The person's answer to a system permission request. */
enum class PermissionResult {
    /**
     * There is no third value: every answer maps to Granted or Denied.
     */
    Granted,
    Denied,
}
