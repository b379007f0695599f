/*
 * Suspend callback that releases the controller first, then unbinds all use cases from the camera
 * provider.
 */
package ixvilix.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import kotlinx.coroutines.CoroutineScope

class CameraUnbindEffect(
    private val controller: CameraBindingState<*, *>,
    private val cameraProvider: ProcessCameraProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.release()
        cameraProvider.unbindAll()
    }
}
