/*
 * Loads a Lottie composition from a raw resource, drives its progress as state and draws it, while
 * a coroutine keyed on the loaded composition waits for a single run to end.
 */
package ixvilix.animation

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.first

/**
 * Plays the Lottie animation [animationResId] once, or for ever when [isLooping]; a single run
 * reports its end through [onAnimationFinished].
 */
@Composable
fun AnimationOverlay(
    modifier: Modifier,
    @RawRes animationResId: Int,
    isLooping: Boolean,
    onAnimationFinished: () -> Unit,
) {
    // Null until loaded; the keyed effect below restarts once the loaded composition arrives.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId)).value
    val state = animateLottieCompositionAsState(
        composition,
        iterations = if (isLooping) LottieConstants.IterateForever else 1,
    )
    LaunchedEffect(composition) {
        if (composition != null && !isLooping) {
            // Suspends until the state reads as ended and stopped. isLooping is read when the
            // effect starts, so changing it alone does not restart this wait.
            snapshotFlow { state.isAtEnd && !state.isPlaying }.first { it }
            onAnimationFinished()
        }
    }
    LottieAnimation(composition, { state.progress }, modifier)
}
