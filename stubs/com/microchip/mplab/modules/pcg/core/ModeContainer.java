// Stand-in for the host's API.
package com.microchip.mplab.modules.pcg.core;

import javax.swing.JPanel;

/**
 * The panel in which the host shows a mode's screen.
 */
public class ModeContainer extends JPanel {
}
