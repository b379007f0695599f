package ixvilix.components

/** What a [BottomSheetCard] adds below its content. */
enum class BottomSheetType {
    /**
     * Each value picks the single extra section shown below the card's content.
     */
    PERMISSION,
    RETRY_DIALOG,
}
