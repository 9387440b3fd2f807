// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of register values: an option for each setting of its registers (a setting's name
 * and alias are the same), a comment and additional settings that belong to no register.
 */
public class Initializer {

    private String name;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();
    private final Map<String, String> options = new HashMap<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    /**
     * The base name when no initializer in the list has it, else the base with the first free
     * number.
     */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        List<String> names = new ArrayList<>();
        for (Initializer initializer : initializers) {
            names.add(initializer.getName());
        }
        String name = base;
        for (int number = 1; names.contains(name); number++) {
            name = base + number;
        }
        return name;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOption(String setting, String option) {
        options.put(setting, option);
    }

    public void setOptionByAlias(String alias, String option) {
        setOption(alias, option);
    }

    /**
     * An option never set reads as the setting's first option, or "0" for a number.
     */
    public String getOptionByAlias(String alias) {
        return getOptions().get(alias);
    }

    /**
     * Every setting of the registers with its option, in register order.
     */
    public Map<String, String> getOptions() {
        Map<String, String> all = new LinkedHashMap<>();
        for (Register register : registers) {
            for (Setting setting : register.getSettings()) {
                all.put(setting.getName(), getOption(setting));
            }
        }
        return all;
    }

    /**
     * The register's value packed from the options of its settings.
     */
    public long getRegisterValue(Register register) {
        long value = 0;
        for (Setting setting : register.getSettings()) {
            value |= setting.getValue(getOption(setting));
        }
        return value;
    }

    private String getOption(Setting setting) {
        return options.getOrDefault(setting.getName(), setting.getDefaultOption());
    }

    public void setAdditionalSetting(String name, String option) {
        additionalSettings.put(name, option);
    }

    public String getAdditionalSettingOption(String name) {
        return additionalSettings.get(name);
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }
}
