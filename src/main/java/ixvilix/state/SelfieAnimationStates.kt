package ixvilix.state

import ixvilix.capture.SelfieAnimationState

/** The selfie screen's animations, played by SelfieCutOutOverlayStates; AnimationState.STOPPED plays none. */
enum class SelfieAnimationStates : SelfieAnimationState {
    /**
     * Each entry is a SelfieAnimationState, so the overlay takes these and STOPPED alike.
     */
    SELFIE_COUNTDOWN_ANIMATION,
    SELFIE_CAPTURING_ANIMATION,
    SELFIE_CAPTURED_SUCCESS_ANIMATION,
    SELFIE_AUTO_FAILURE_ERROR_ANIMATION,
}
