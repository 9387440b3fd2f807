// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Receives the changes of a module.
 */
public interface ModuleEventListener {

    void moduleChanged(ModuleEvent me);
}
