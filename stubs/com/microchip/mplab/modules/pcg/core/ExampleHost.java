// Stand-in for the host program: the example that starts this project.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import velravio.Spii2supbv1DefaultModeMaster;
import velravio.Spii2supbv1DefaultModeSlave;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Plays the host for module SPI1 in the mode named by the argument, Master or Slave: reloads
 * SPI1.properties from the current folder when it is there, shows the mode's screen over the
 * host's pin, clock and generate controls, and cleans the mode up when the window closes.
 */
public class ExampleHost {

    public static void main(String[] args) throws IOException {
        PCGManager manager = PCGManager.getManager();
        manager.setPeripheralClockFrequency(16000000);
        Module module = new Module("SPI1");
        ModuleMode mode = args.length > 0 && args[0].equalsIgnoreCase("Slave")
                ? new Spii2supbv1DefaultModeSlave(module) : new Spii2supbv1DefaultModeMaster(module);
        File saved = new File(module.getModuleName() + ".properties");
        if (saved.exists()) {
            mode.reloadConfiguration(new ReloadModuleData(saved));
        }
        mode.enableMode();
        mode.additionalActions();

        JPanel bar = new JPanel();
        String[] functions = {"SCK1", "SDI1", "SDO1", "SS1"};
        for (int i = 0; i < functions.length; i++) {
            Pin pin = new Pin("RP" + (i + 1), functions[i]);
            JCheckBox box = new JCheckBox(functions[i] + " on " + pin.getName());
            box.addActionListener(e -> {
                if (box.isSelected()) {
                    manager.allocatePin(pin);
                    mode.pinAllocated(pin);
                } else {
                    manager.releasePin(pin);
                    mode.pinDeallocated(pin);
                }
            });
            bar.add(box);
        }
        bar.add(new JLabel("Peripheral clock (Hz)"));
        JTextField clock = new JTextField("16000000", 10);
        clock.addActionListener(e -> {
            try {
                manager.setPeripheralClockFrequency(Double.parseDouble(clock.getText()));
            } catch (NumberFormatException ex) {
                System.out.println("Not a frequency: " + clock.getText());
            }
        });
        bar.add(clock);
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> {
            try {
                mode.getSaveConfiguration().store(saved);
                System.out.println("Saved " + saved);
            } catch (IOException ex) {
                System.out.println("Save failed: " + ex.getMessage());
            }
            for (File file : manager.generate(new File("."))) {
                System.out.println("Wrote " + file);
            }
        });
        bar.add(generate);

        JFrame frame = new JFrame(module.getModuleName());
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(bar, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                mode.cleanUp();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
