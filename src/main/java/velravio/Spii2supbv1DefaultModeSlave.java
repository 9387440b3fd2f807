/*
 * Slave-mode variant: passes the slave mode string to the shared SPI mode, so SCK and SS become
 * inputs and the SS alert applies.
 */
package velravio;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

public class Spii2supbv1DefaultModeSlave extends Spii2supbv1DefaultMode implements ViewerEventListener, ModuleEventListener {

    public Spii2supbv1DefaultModeSlave(Module moduleBase) {
        super(moduleBase, SPI_MODE_SLAVE);
    }
    
}
