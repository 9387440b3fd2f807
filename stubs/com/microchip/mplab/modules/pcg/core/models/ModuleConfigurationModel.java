// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mode's configuration: the initializers with the selected one, the used interrupts and the
 * global settings that the code generation reads.
 */
public class ModuleConfigurationModel {

    private final List<Initializer> initializers = new ArrayList<>();
    private int selectedInitializerIndex = 0;
    private final Set<String> usedInterrupts = new LinkedHashSet<>();
    private final Map<String, String> globalSettings = new HashMap<>();

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public List<Initializer> getInitializers() {
        return initializers;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedInitializerIndex);
    }

    public void setSelectedInitializer(int index) {
        selectedInitializerIndex = index;
    }

    public int getSelectedInitializerIndex() {
        return selectedInitializerIndex;
    }

    public void updateSelectedInitializer(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    public void removeSelectedInitializer() {
        initializers.remove(selectedInitializerIndex);
        selectedInitializerIndex = Math.max(0, Math.min(selectedInitializerIndex, initializers.size() - 1));
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void addUsedInterrupt(Interrupt interrupt) {
        usedInterrupts.add(interrupt.getName());
    }

    public void removeUsedInterrupt(String name) {
        usedInterrupts.remove(name);
    }

    public boolean usesInterrupt(String name) {
        return usedInterrupts.contains(name);
    }

    public boolean getUseInterrupt() {
        return !usedInterrupts.isEmpty();
    }

    public void setGlobalSetting(String name, String value) {
        globalSettings.put(name, value);
    }

    public Map<String, String> getGlobalSettings() {
        return globalSettings;
    }

    public void cleanUp() {
        initializers.clear();
        selectedInitializerIndex = 0;
        usedInterrupts.clear();
        globalSettings.clear();
    }
}
