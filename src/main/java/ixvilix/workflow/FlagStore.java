/*
 * Declares a readable and writable boolean flag through setFlag and getFlag.
 */
package ixvilix.workflow;

public interface FlagStore {
    void setFlag(boolean flag);

    boolean getFlag();
}
