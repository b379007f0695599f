/*
 * Empty marker interface with no members, used only to tag types.
 */
package ixvilix.time;

public interface TimeMarker {}
