/*
 * Singleton FlowBase with no members of its own; it inherits the lazy IEventFlow and the enabled
 * flag.
 */
package ixvilix.events;

public final class CameraFlow extends FlowBase {
    public static final CameraFlow instance = new CameraFlow();
}
