// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * A field of a register: named options whose index is the field's value, or, with no options, a
 * number kept as a decimal string.
 */
public class Setting {

    private final String name;
    private final int bit;
    private final String[] optionNames;

    public Setting(String name, int bit, String... optionNames) {
        this.name = name;
        this.bit = bit;
        this.optionNames = optionNames;
    }

    public String getName() {
        return name;
    }

    public String[] getOptionNames() {
        return optionNames;
    }

    public String getDefaultOption() {
        return optionNames.length == 0 ? "0" : optionNames[0];
    }

    /**
     * The option's value shifted to this field's place in the register.
     */
    public long getValue(String option) {
        return (optionNames.length == 0 ? Long.parseLong(option) : java.util.Arrays.asList(optionNames).indexOf(option)) << bit;
    }
}
