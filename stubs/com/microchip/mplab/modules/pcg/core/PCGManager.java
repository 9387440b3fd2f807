// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host, one for the program: its listeners, the pins it has allocated, the peripheral clock,
 * the interrupt-source list, the generate list and the code generation step.
 */
public class PCGManager {

    private static final PCGManager MANAGER = new PCGManager();

    private final Set<ModuleMode> listeners = new LinkedHashSet<>();
    private final Set<Pin> allocatedPins = new HashSet<>();
    private final Map<String, String> interruptSources = new LinkedHashMap<>();
    private final Set<ModuleMode> generateList = new LinkedHashSet<>();
    private double peripheralClockFrequency;

    public static PCGManager getManager() {
        return MANAGER;
    }

    public void addPCGListener(ModuleMode listener) {
        listeners.add(listener);
    }

    public void removePCGListener(ModuleMode listener) {
        listeners.remove(listener);
    }

    public Set<ModuleMode> getPCGListeners() {
        return listeners;
    }

    public void allocatePin(Pin pin) {
        allocatedPins.add(pin);
    }

    public void releasePin(Pin pin) {
        allocatedPins.remove(pin);
    }

    public boolean isAllocated(Pin pin) {
        return allocatedPins.contains(pin);
    }

    public double getPeripheralClockFrequency() {
        return peripheralClockFrequency;
    }

    public void setPeripheralClockFrequency(double frequency) {
        peripheralClockFrequency = frequency;
        PCGEvent event = new PCGEvent(this, "clockChanged");
        for (ModuleMode listener : new ArrayList<>(listeners)) {
            listener.pcgSettingChanged(event);
        }
    }

    /**
     * Entries "SPI1_SPII" and so on, each with its display name and function.
     */
    public Map<String, String> getInterruptSources() {
        return interruptSources;
    }

    public Set<ModuleMode> getGenerateList() {
        return generateList;
    }

    /**
     * Renders the C and header templates of every mode on the generate list into the folder, as
     * spi1.c and spi1.h for SPI1, and tells each mode whether that worked.
     *
     * @return the files written
     */
    public List<File> generate(File folder) {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(PCGManager.class, "/");
        List<File> written = new ArrayList<>();
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            List<Map<String, Object>> initializers = new ArrayList<>();
            for (Initializer initializer : mode.getDataModel().getInitializers()) {
                Map<String, String> registers = new LinkedHashMap<>();
                for (Register register : initializer.getRegisters()) {
                    registers.put(register.getName(), "0x" + Long.toHexString(initializer.getRegisterValue(register)).toUpperCase());
                }
                Map<String, Object> values = new HashMap<>();
                values.put("name", initializer.getName());
                values.put("comment", initializer.getComment());
                values.put("registers", registers);
                initializers.add(values);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("moduleName", mode.getModuleName());
            data.put("initializers", initializers);
            data.put("settings", mode.getDataModel().getGlobalSettings());
            String base = mode.getModuleName().toLowerCase();
            File cFile = new File(folder, base + ".c");
            File hFile = new File(folder, base + ".h");
            try (Writer c = new FileWriter(cFile); Writer h = new FileWriter(hFile)) {
                configuration.getTemplate(mode.getCTemplate()).process(data, c);
                configuration.getTemplate(mode.getHTemplate()).process(data, h);
            } catch (IOException | TemplateException e) {
                System.out.println(mode.getModuleName() + " generation failed: " + e.getMessage());
                mode.codeGenerationFailed();
                continue;
            }
            written.add(cFile);
            written.add(hFile);
            mode.codeGenerationSuccessful();
        }
        return written;
    }
}
