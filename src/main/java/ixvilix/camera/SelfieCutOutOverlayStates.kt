/*
 * Draws the selfie viewfinder overlay. It places a rounded frame in the centre of an area inset
 * from both sides, colours its border by capture status, and layers an animation chosen from the
 * view model's selfie animation state. The animations that play once report their end back to the
 * view model, which can move the state on. The looping capturing animation reports nothing, so it
 * runs until the state changes.
 */
package ixvilix.camera

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.CaptureViewModel
import ixvilix.capture.CaptureUiType
import ixvilix.animation.AnimationOverlay
import ixvilix.capture.CaptureStatus
import ixvilix.state.SelfieAnimationStates
import ixvilix.theme.ColorPalette

@Composable
fun SelfieCutOutOverlayStates(
    viewModel: CaptureViewModel,
    captureUiType: CaptureUiType,
) {
    // BoxWithConstraints is used here so that maxWidth can be read to size the side padding.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .testTag("Camera viewfinder cutout selfie"),
    ) {
        // Each side gets half of 20% of the available width.
        val horizontalPadding = maxWidth * 0.2f / 2

        // Worked example: on a 400dp-wide screen each side gets 40dp, which leaves 320dp across
        // for the frame and animations.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    top = 0.dp,
                    bottom = 0.dp,
                ),
        ) {
            // Only the CAPTURED status switches the border to the captured colour; every other
            // status keeps it white.
            val borderColor = if (viewModel.captureStatus.value == CaptureStatus.CAPTURED) {
                ColorPalette.capturedBorder
            } else {
                Color.White
            }

            // This frame is sized by the capture type's aspect ratio inside the padded area. Every
            // animation below uses the same ratio and centring, so they line up with it.
            Box(
                Modifier
                    .align(Alignment.Center)
                    .aspectRatio(captureUiType.aspectRatio())
                    .border(BorderStroke(dimensionResource(R.dimen.size_8), borderColor), CircleShape)
                    .testTag("Selfie view finder cutout border"),
            )

            // Any animation state not listed here draws no animation, leaving only the bordered
            // frame.
            when (viewModel.selfieAnimation.value) {
                // The countdown plays once and then calls onCountdownFinished.
                SelfieAnimationStates.SELFIE_COUNTDOWN_ANIMATION -> {
                    AnimationOverlay(
                        modifier = Modifier
                            .aspectRatio(captureUiType.aspectRatio())
                            .align(Alignment.Center),
                        animationResId = R.raw.selfie_countdown_timer,
                        isLooping = false,
                        onAnimationFinished = { viewModel.onCountdownFinished() },
                    )
                }

                // This animation loops and its finish callback does nothing, so the overlay stays
                // until some other code changes the animation state.
                SelfieAnimationStates.SELFIE_CAPTURING_ANIMATION -> {
                    AnimationOverlay(
                        modifier = Modifier
                            .aspectRatio(captureUiType.aspectRatio())
                            .align(Alignment.Center),
                        animationResId = R.raw.selfie_capturing_state,
                        isLooping = true,
                        onAnimationFinished = {},
                    )
                }

                // The success animation plays once on a transparent background, then calls
                // onCaptureAnimationFinished.
                SelfieAnimationStates.SELFIE_CAPTURED_SUCCESS_ANIMATION -> {
                    AnimationOverlay(
                        modifier = Modifier
                            .aspectRatio(
                                captureUiType.aspectRatio(),
                            )
                            .align(Alignment.Center)
                            .background(Color.Transparent),
                        animationResId = R.raw.selfie_captured_state,
                        isLooping = false,
                        onAnimationFinished = { viewModel.onCaptureAnimationFinished() },
                    )
                }

                // Unlike the other states, this animation's resource comes from the capture type
                // rather than from a fixed selfie resource.
                SelfieAnimationStates.SELFIE_AUTO_FAILURE_ERROR_ANIMATION -> {
                    AnimationOverlay(
                        modifier = Modifier
                            .aspectRatio(
                                captureUiType.aspectRatio(),
                            )
                            .align(Alignment.Center),
                        animationResId = captureUiType.animationResId(),
                        isLooping = false,
                        onAnimationFinished = { viewModel.onAutoFailureAnimationFinished() },
                    )
                }

                else -> Unit
            }
        }
    }
}
