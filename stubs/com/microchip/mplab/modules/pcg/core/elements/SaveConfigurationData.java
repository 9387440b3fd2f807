// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * What a mode saves in the user's project: its initializers, other settings and save properties,
 * written as a properties file that ReloadModuleData reads back.
 */
public class SaveConfigurationData {

    private final Properties properties = new Properties();

    public SaveConfigurationData(List<Initializer> initializers) {
        properties.setProperty("initializers", Integer.toString(initializers.size()));
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = "initializer." + i + ".";
            properties.setProperty(prefix + "name", initializer.getName());
            properties.setProperty(prefix + "comment", initializer.getComment());
            for (Map.Entry<String, String> option : initializer.getOptions().entrySet()) {
                properties.setProperty(prefix + "option." + option.getKey(), option.getValue());
            }
            for (Map.Entry<String, String> setting : initializer.getAdditionalSettings().entrySet()) {
                properties.setProperty(prefix + "additional." + setting.getKey(), setting.getValue());
            }
        }
    }

    public void addSetting(String name, String value) {
        properties.setProperty("setting." + name, value);
    }

    public void setSaveProperty(String name, String value) {
        properties.setProperty("property." + name, value);
    }

    public void store(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "saved configuration");
        }
    }
}
