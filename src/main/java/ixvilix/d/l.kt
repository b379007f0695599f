package ixvilix.d

/** One entry of a run configuration. */
class l
