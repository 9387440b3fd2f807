// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * A register of one module instance: its device name, such as SPI1CON1L, and its settings.
 */
public class Register {

    private final String name;
    private final Setting[] settings;

    public Register(String name, Setting... settings) {
        this.name = name;
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public Setting[] getSettings() {
        return settings;
    }

    public Register getRegisterInterface() {
        return this;
    }
}
