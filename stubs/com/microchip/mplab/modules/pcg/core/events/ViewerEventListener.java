// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Receives the changes a user makes on a mode's screen.
 */
public interface ViewerEventListener {

    void viewerChanged(ViewerEvent ve);
}
