package ixvilix.payload;

/**
 * Reports whether something is running and starts it.
 */
public interface Lifecycle {

    boolean isActive();

    void start();
}
