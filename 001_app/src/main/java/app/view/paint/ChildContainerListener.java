/*
 * Forwards AWT container events to a ComponentHost: each child added goes to childAdded and each
 * child removed goes to childRemoved, passing the event's child component to the host given at
 * construction.
 */
package app.view.paint;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

final class ChildContainerListener implements ContainerListener {
    private final ComponentHost owner;

    ChildContainerListener(ComponentHost host) {
        this.owner = host;
    }

    public void componentRemoved(ContainerEvent containerEvent) {
        Component component = containerEvent.getChild();
        this.owner.childRemoved(component);
    }

    public void componentAdded(ContainerEvent containerEvent) {
        Component component = containerEvent.getChild();
        this.owner.childAdded(component);
    }
}
