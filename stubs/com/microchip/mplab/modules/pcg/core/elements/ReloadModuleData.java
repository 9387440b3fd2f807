// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A saved configuration read back from the file that SaveConfigurationData wrote.
 */
public class ReloadModuleData {

    private final Properties properties = new Properties();

    public ReloadModuleData(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        List<ReloadedInitializer> initializers = new ArrayList<>();
        int count = Integer.parseInt(properties.getProperty("initializers", "0"));
        for (int i = 0; i < count; i++) {
            initializers.add(new ReloadedInitializer("initializer." + i + "."));
        }
        return initializers.iterator();
    }

    /**
     * A setting saved with addSetting, or null.
     */
    public String getOtherSettingOption(String name) {
        return properties.getProperty("setting." + name);
    }

    /**
     * One saved initializer: its keys in the file start with its prefix.
     */
    public class ReloadedInitializer {

        private final String prefix;

        ReloadedInitializer(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return properties.getProperty(prefix + "name");
        }

        public String getComment() {
            return properties.getProperty(prefix + "comment", "");
        }

        public Iterator<String> getSettings() {
            return names(prefix + "option.");
        }

        public String getOption(String name) {
            return properties.getProperty(prefix + "option." + name);
        }

        public Iterator<String> getAdditionalSettings() {
            return names(prefix + "additional.");
        }

        public String getAdditionalSetting(String name) {
            return properties.getProperty(prefix + "additional." + name);
        }

        private Iterator<String> names(String start) {
            List<String> names = new ArrayList<>();
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(start)) {
                    names.add(key.substring(start.length()));
                }
            }
            return names.iterator();
        }
    }
}
