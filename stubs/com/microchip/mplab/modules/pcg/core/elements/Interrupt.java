// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * One interrupt source of a module, such as "SPII".
 */
public class Interrupt {

    private final String name;

    public Interrupt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
