package ixvilix.log

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import ixvilix.di.get
import java.util.UUID

/** The device facts sent when a session is authorized. */
object DeviceInfo {

    /**
     * Created on first need and kept for the process. It is not stored, so a new process gets a
     * different id.
     */
    private val fallbackId by lazy { UUID.randomUUID().toString() }

    /**
     * The Android ID of this device for this app; a random id kept for the process when there is
     * none.
     */
    @SuppressLint("HardwareIds")
    fun getId(): String = runCatching {
        // A null ANDROID_ID, or any exception from the lookup, falls back to the process id.
        Settings.Secure.getString(get(Context::class).contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull() ?: fallbackId
}
