// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device data of one SPI instance: its registers and their settings, found by alias, and its
 * two interrupts.
 */
public class ModuleData {

    private final Map<String, Register> registers = new HashMap<>();
    private final Map<String, Setting> settings = new HashMap<>();
    private final Map<String, Interrupt> interrupts = new LinkedHashMap<>();

    public ModuleData(String moduleName) {
        String instance = moduleName.replaceAll("\\D", "");
        for (String alias : new String[] {"SPISTATH", "SPISTATL", "SPICON2L", "SPICON1H"}) {
            addRegister(instance, alias);
        }
        addRegister(instance, "SPICON1L", bit("SPIEN", 15), bit("MODE32", 11), bit("MODE16", 10), bit("SMP", 9),
                new Setting("CKE", 8, "Idle to Active", "Active to Idle"),
                new Setting("CKP", 6, "Idle:Low, Active:High", "Idle:High, Active:Low"),
                bit("MSTEN", 5), bit("ENHBUF", 0));
        addRegister(instance, "SPIBRGL", new Setting("SPIBRGL", 0));
        for (String name : new String[] {"SPII", "SPFI"}) {
            interrupts.put(name, new Interrupt(name));
        }
    }

    private static Setting bit(String name, int bit) {
        return new Setting(name, bit, "disabled", "enabled");
    }

    private void addRegister(String instance, String alias, Setting... registerSettings) {
        registers.put(alias, new Register("SPI" + instance + alias.substring(3), registerSettings));
        for (Setting setting : registerSettings) {
            settings.put(setting.getName(), setting);
        }
    }

    public Register getRegisterByAlias(String alias) {
        return registers.get(alias);
    }

    public Setting getSettingByAlias(String alias) {
        return settings.get(alias);
    }

    public Interrupt getInterrupt(String name) {
        return interrupts.get(name);
    }

    public Collection<Interrupt> getInterrupts() {
        return interrupts.values();
    }
}
