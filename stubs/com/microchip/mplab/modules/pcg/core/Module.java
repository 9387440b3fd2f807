// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

import java.util.Map;
import java.util.TreeMap;

/**
 * One peripheral instance of the device, such as "SPI1": its device data and its current alerts.
 */
public class Module {

    private final String moduleName;
    private final ModuleData moduleData;
    private final Map<Integer, String> alerts = new TreeMap<>();

    public Module(String moduleName) {
        this.moduleName = moduleName;
        moduleData = new ModuleData(moduleName);
    }

    public String getModuleName() {
        return moduleName;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    public Map<Integer, String> getAlerts() {
        return alerts;
    }
}
