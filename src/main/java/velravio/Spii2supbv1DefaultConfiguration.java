/*
 * Model for one SPI module configuration, built from a mode string and an instance number, plus a
 * flag for whether 16-bit mode is used.
 */
package velravio;

import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

public class Spii2supbv1DefaultConfiguration extends DefaultModuleModel {
    
    boolean useBitMode = false;
    
    public Spii2supbv1DefaultConfiguration(String modeSPI, String instanceNumberString) {
        super(modeSPI, instanceNumberString);
    }
    
    public void setUseBitMode(boolean bit16Mode) {
        useBitMode = bit16Mode;
    }
    
    public boolean getUseBitMode() {
        return useBitMode;
    }
}
