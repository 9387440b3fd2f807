// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * A change of a module.
 */
public class ModuleEvent extends EventObject {

    public ModuleEvent(Object source) {
        super(source);
    }
}
