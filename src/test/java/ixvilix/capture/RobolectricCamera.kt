/*
 * Registers a fake camera with Robolectric's CameraManager so CameraX can find and bind it in
 * tests. It builds shadow characteristics with the given lens facing and sensor orientation and a
 * LIMITED hardware level. It also adds a stream configuration map that offers 640x480 and 320x240
 * in three output formats.
 */
package ixvilix.capture

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Adds a Robolectric camera with the characteristics CameraX needs to bind. */
fun addRobolectricCamera(context: Context, id: String, lensFacing: Int, sensorOrientation: Int) {
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    // The shadow is extracted so values can be set on characteristics that are otherwise
    // read-only.
    val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
    shadow.set(CameraCharacteristics.LENS_FACING, lensFacing)
    shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
    shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientation)
    val map = StreamConfigurationMapBuilder.newBuilder()
    // HAL formats JPEG, PRIVATE and YUV; 320x240 fits Robolectric's small display.
    for (size in listOf(Size(640, 480), Size(320, 240))) {
        for (format in listOf(0x21, 0x22, 0x23)) map.addOutputSize(format, size)
    }
    shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
    // The characteristics are complete before addCamera, so the camera is registered with all of
    // them.
    shadowOf(context.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
}
