/*
 * Singleton FlowBase with no members of its own; it inherits the lazy IEventFlow and the enabled
 * flag.
 */
package ixvilix.events;

public final class ScannerFlow extends FlowBase {
    public static final ScannerFlow instance = new ScannerFlow();
}
