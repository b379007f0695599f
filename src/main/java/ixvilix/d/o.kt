package ixvilix.d

/** A run configuration response: its entries in [b]. */
class o(val b: List<l>)
