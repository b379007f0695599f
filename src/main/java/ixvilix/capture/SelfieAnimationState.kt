package ixvilix.capture

/** An animation a capture screen plays. */
interface SelfieAnimationState

/** The document screens' animations; STOPPED plays none. */
enum class AnimationState : SelfieAnimationState {
    /**
     * STOPPED plays nothing; DocumentAnimation returns early on it.
     */
    STOPPED,
    AUTO_CAPTURING_ANIMATION,
    AUTO_CAPTURED_SUCCESS_ANIMATION,
    AUTO_FAILURE_ERROR_ANIMATION,
    ID_FLIP_ANIMATION,
}
