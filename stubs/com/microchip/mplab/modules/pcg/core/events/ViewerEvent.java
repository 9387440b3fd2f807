// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * A user change on a mode's screen: of type "action" or "setting", with the property changed and
 * its new value.
 */
public class ViewerEvent extends EventObject {

    private final String type;
    private final Object property;
    private final Object value;

    public ViewerEvent(Object source, String type, Object property, Object value) {
        super(source);
        this.type = type;
        this.property = property;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public Object getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
