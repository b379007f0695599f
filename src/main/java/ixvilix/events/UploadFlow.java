/*
 * Singleton FlowBase with no members of its own; it inherits the lazy IEventFlow and the enabled
 * flag.
 */
package ixvilix.events;

public final class UploadFlow extends FlowBase {
    public static final UploadFlow instance = new UploadFlow();
}
