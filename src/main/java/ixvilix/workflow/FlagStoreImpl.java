/*
 * Keeps the flag in a public field that starts true, so getFlag returns true until setFlag changes
 * it.
 */
package ixvilix.workflow;

public final class FlagStoreImpl implements FlagStore {
    public boolean flag = true;

    @Override
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final boolean getFlag() {
        return this.flag;
    }
}
