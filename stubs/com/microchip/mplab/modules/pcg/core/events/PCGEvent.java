// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * A host-wide change, such as "clockChanged", sent to the modes that listen to the host.
 */
public class PCGEvent extends EventObject {

    private final String eventType;

    public PCGEvent(Object source, String eventType) {
        super(source);
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
