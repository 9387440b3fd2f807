// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

/**
 * One configuration mode of a module: the services the host offers to it and the calls the host
 * makes on it.
 */
public abstract class ModuleMode {

    private final Module module;
    private final String modeName;

    public ModuleMode(Module module, String modeName) {
        this.module = module;
        this.modeName = modeName;
    }

    public ModuleData getModuleData() {
        return module.getModuleData();
    }

    public String getModuleName() {
        return module.getModuleName();
    }

    public String getModeName() {
        return modeName;
    }

    public void reportAlert(int id, String message) {
        module.getAlerts().put(id, message);
        System.out.println(getModuleName() + " alert " + id + ": " + message);
    }

    public void removeAlert(int id) {
        if (module.getAlerts().remove(id) != null) {
            System.out.println(getModuleName() + " alert " + id + " cleared");
        }
    }

    public void addToGenerateList() {
        PCGManager.getManager().getGenerateList().add(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().getGenerateList().remove(this);
    }

    /**
     * Asks the host to bring this mode's screen to the front; the stand-in shows only one.
     */
    public void needsFocus() {
    }

    public void addToIntSrcList(String name, String display, String function) {
        PCGManager.getManager().getInterruptSources().put(getModuleName() + "_" + name, display + " (" + function + ")");
        getDataModel().addUsedInterrupt(getModuleData().getInterrupt(name));
    }

    public void removeFromIntSrcList(String name) {
        PCGManager.getManager().getInterruptSources().remove(getModuleName() + "_" + name);
        getDataModel().removeUsedInterrupt(name);
    }

    public void removeAllInterrupts() {
        for (Interrupt interrupt : getModuleData().getInterrupts()) {
            removeFromIntSrcList(interrupt.getName());
        }
    }

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract void pcgSettingChanged(PCGEvent evt);
}
