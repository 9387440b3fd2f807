// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * A device pin with the peripheral function assigned to it, its digital flag and its direction.
 */
public class Pin {

    public static final int OUTPUT = 0;
    public static final int INPUT = 1;

    private final String name;
    private final String functionName;
    private boolean digital;
    private int direction = INPUT;

    public Pin(String name, String functionName) {
        this.name = name;
        this.functionName = functionName;
    }

    public String getName() {
        return name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
