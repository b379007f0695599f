package ixvilix.done

/** The extras the done and error screens put in the SDK activity's result. */
const val CAPTURE_STATUS = "ixvilix.capture_status"
const val SDK_RESPONSE_MESSAGE = "ixvilix.sdk_response_message"
/**
 * The done screen writes only the other two keys, never this one.
 */
const val SDK_ERROR_CODE = "ixvilix.sdk_error_code"
