/*
 * Declares a single callback with no arguments and no result, run through execute.
 */
package ixvilix.analytics2;

public interface Action {
    void execute();
}
