/*
 * Master-mode variant: passes the master mode string to the shared SPI mode, so SCK and SS become
 * outputs and MSTEN is enabled.
 */
package velravio;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

public class Spii2supbv1DefaultModeMaster extends Spii2supbv1DefaultMode implements ViewerEventListener, ModuleEventListener {

    public Spii2supbv1DefaultModeMaster(Module moduleBase) {
        super(moduleBase, SPI_MODE_MASTER);
    }
    
}
