/*
 * Checks a runtime permission and reports the outcome to permissionAction as Granted or Denied.
 * When the permission is already held, Granted is reported straight from composition. Otherwise a
 * result launcher is registered, and when no rationale is needed the system request is launched
 * after composition; the answer comes back through the launcher callback.
 */
package ixvilix.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

@Composable
fun SystemPermission(
    context: Context,
    permission: String,
    permissionRationale: String,
    permissionAction: (PermissionResult) -> Unit
) {

    if (ContextCompat.checkSelfPermission(
            context,
            permission
        ) != PackageManager.PERMISSION_GRANTED
    ) {

        // The launcher has to be registered during composition, before any launch call.
        val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                permissionAction(PermissionResult.Granted)
            } else {
                permissionAction(PermissionResult.Denied)
            }
        }

        // The context must be an Activity, or this cast throws ClassCastException.
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            context as Activity,
            permission
        )

        if (shouldShowRationale) {
            LaunchedEffect(shouldShowRationale) {
            }
        } else {
            // SideEffect runs after each committed composition, so the launcher is registered by
            // then, and each recomposition while the permission is still missing launches the
            // request again.
            SideEffect {
                permissionLauncher.launch(permission)
            }
        }
    } else {
        // Permission already granted
        permissionAction(PermissionResult.Granted)
    }
}
