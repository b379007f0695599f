package ixvilix.components

/** What the connection banner shows: no internet, sending, or a retry. */
enum class ConnectionState { INTERNET, SENDING, TRY_AGAIN }
