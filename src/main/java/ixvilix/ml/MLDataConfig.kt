/*
 * Holds detector settings decoded with kotlinx.serialization, mapping snake_case keys onto
 * properties. Equality, hashing and text form each cover every property, including the nullable
 * ones.
 */
package ixvilix.ml

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MLDataConfig(
    @SerialName("num_classes")
    val numClasses: Int,
    @SerialName("class_names")
    val classNames: List<String>,
    @SerialName("grid_sizes")
    val gridSizes: List<List<Int>>,
    @SerialName("aspect_ratios")
    val aspectRatios: List<Float>,
    val scales: List<Float>,
    @SerialName("scale_factors")
    val scaleFactors: List<Float>,
    @SerialName("grid_index_borders")
    val gridIndexBorders: List<Int>? = ArrayList(),
    @SerialName("anchor_sizes")
    val anchorSizes: List<List<List<Float>>>? = ArrayList(),
    @SerialName("version_string")
    val versionString: String = "unknown_version_string"
) {
    /**
     * Prints every property, nested lists included, so the text shows the full contents.
     */
    override fun toString(): String {
        return buildString {
            append("MLDataConfig(")
            append("numClasses=").append(numClasses)
            append(", classNames=").append(classNames)
            append(", gridSizes=").append(gridSizes)
            append(", aspectRatios=").append(aspectRatios)
            append(", scales=").append(scales)
            append(", scaleFactors=").append(scaleFactors)
            append(", gridIndexBorders=").append(gridIndexBorders)
            append(", anchorSizes=").append(anchorSizes)
            append(", versionString=").append(versionString)
            append(")")
        }
    }

    /**
     * Folds the fields in the same order equals checks them, using the 31-multiplier pattern. A
     * null list adds 0 while an empty list adds 1, so null and empty hash differently.
     */
    override fun hashCode(): Int {
        var result = numClasses.hashCode()
        result = 31 * result + classNames.hashCode()
        result = 31 * result + gridSizes.hashCode()
        result = 31 * result + aspectRatios.hashCode()
        result = 31 * result + scales.hashCode()
        result = 31 * result + scaleFactors.hashCode()
        result = 31 * result + (gridIndexBorders?.hashCode() ?: 0)
        result = 31 * result + (anchorSizes?.hashCode() ?: 0)
        result = 31 * result + versionString.hashCode()
        return result
    }

    /**
     * Compares by value, one field at a time, so two configs decoded from the same data are equal.
     * Lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MLDataConfig) return false

        if (numClasses != other.numClasses) return false
        if (classNames != other.classNames) return false
        if (gridSizes != other.gridSizes) return false
        if (aspectRatios != other.aspectRatios) return false
        if (scales != other.scales) return false
        if (scaleFactors != other.scaleFactors) return false
        if (gridIndexBorders != other.gridIndexBorders) return false
        if (anchorSizes != other.anchorSizes) return false
        if (versionString != other.versionString) return false

        return true
    }
}
