/*
 * Empty marker interface with no members, used only to tag types.
 */
package ixvilix.barcode;

public interface StateMarker {}
