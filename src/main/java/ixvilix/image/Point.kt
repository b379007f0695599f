package ixvilix.image

/** A pixel position in an image. */
data class Point(val x: Int = 0, val y: Int = 0)
