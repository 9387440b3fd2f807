/*
 * JUnit 4 tests that build module SPI1 in master or slave mode, optionally reload a saved
 * properties file, enable the mode and then work the viewer's package-visible controls with
 * doClick, setText and postActionEvent. Each check then reads the data model's options and global
 * settings, the module's alerts, the manager's interrupt sources and generate list, or the files
 * written. PCGManager is one shared instance, so its pins, interrupt sources, listeners and
 * generate list outlive a test; each test relies on close, which runs the mode's cleanUp, to empty
 * them.
 */
package velravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the SPI modes on the stand-in host as the host does, the user working the mode's screen.
 */
public class Spii2supbv1DefaultModeTest {

    /**
     * The same instance for every test, so the clock and the lists it keeps carry over from one
     * test to the next.
     */
    private final PCGManager manager = PCGManager.getManager();
    private Module module;
    private Spii2supbv1DefaultMode mode;
    private Spii2supbv1DefaultModeViewer viewer;

    /**
     * Follows the host order: clock, then mode, then reload before enableMode, then
     * additionalActions. The cast works only while getViewer returns this viewer class.
     */
    private void start(boolean master, File saved) throws Exception {
        // Every expected frequency assumes this clock; 16,000,000 gives "4,000,000 Hz" at baud
        // 0x1.
        manager.setPeripheralClockFrequency(16000000);
        module = new Module("SPI1");
        mode = master ? new Spii2supbv1DefaultModeMaster(module) : new Spii2supbv1DefaultModeSlave(module);
        if (saved != null) {
            mode.reloadConfiguration(new ReloadModuleData(saved));
        }
        mode.enableMode();
        mode.additionalActions();
        viewer = (Spii2supbv1DefaultModeViewer) mode.getViewer();
    }

    @After
    public void close() {
        // Releases what the shared manager still holds for this mode; in pinDirectionsAndAlerts it
        // cleans the second, slave mode after the loop has already cleaned the master.
        mode.cleanUp();
    }

    private String option(String alias) {
        return mode.getDataModel().getSelectedInitializer().getOptionByAlias(alias);
    }

    private String shown() {
        // Joins name, baud text and frequency label with spaces, as in "InitializerDefault 0x1
        // 4,000,000 Hz".
        return viewer.nameField.getText() + " " + viewer.baudField.getText() + " " + viewer.frequencyLabel.getText();
    }

    private Pin allocate(String function) {
        Pin pin = new Pin("RP1", function);
        // Starts each pin at -1, so a direction checked afterwards is what pinAllocated wrote.
        pin.setDirection(-1);
        manager.allocatePin(pin);
        mode.pinAllocated(pin);
        return pin;
    }

    private void typeBaud(String text) {
        viewer.baudField.setText(text);
        // postActionEvent runs the field's action listener as Enter would; the focus-lost path is
        // not exercised.
        viewer.baudField.postActionEvent();
    }

    @Test
    public void enableMaster() throws Exception {
        start(true, null);
        assertEquals(1, mode.getDataModel().getInitializers().size());
        assertEquals("enabled enabled enabled", option("MSTEN") + " " + option("SPIEN") + " " + option("ENHBUF"));
        assertEquals("InitializerDefault 0x1 4,000,000 Hz", shown());
        // The alert map is a TreeMap, so its keys print in ascending order and this text is
        // stable; slave mode adds alert 3.
        assertEquals("[0, 1, 2]", module.getAlerts().keySet().toString());
    }

    @Test
    public void enableSlave() throws Exception {
        start(false, null);
        assertEquals("disabled", option("MSTEN"));
        assertFalse(viewer.optionBoxes[0].isSelected());
        assertEquals("[0, 1, 2, 3]", module.getAlerts().keySet().toString());
    }

    @Test
    public void pinDirectionsAndAlerts() throws Exception {
        for (boolean master : new boolean[] {true, false}) {
            start(master, null);
            int clock = master ? Pin.OUTPUT : Pin.INPUT;
            assertEquals(clock, allocate("SCK1").getDirection());
            assertEquals(clock, allocate("SS1").getDirection());
            assertEquals(Pin.INPUT, allocate("SDI1").getDirection());
            Pin sdo = allocate("SDO1");
            assertEquals(Pin.OUTPUT, sdo.getDirection());
            // With all four functions allocated, no alert is left; dropping SDO brings back alert
            // 2 alone.
            assertTrue(module.getAlerts().isEmpty());
            mode.pinDeallocated(sdo);
            assertEquals("[2]", module.getAlerts().keySet().toString());
            // Put back on the manager without telling the mode, so the check after cleanUp expects
            // the mode to leave it allocated.
            manager.allocatePin(sdo);
            mode.cleanUp();
            assertTrue(manager.isAllocated(sdo));
        }
    }

    @Test
    public void settingsAndWidths() throws Exception {
        start(true, null);
        viewer.clockPolarity.setSelectedItem("Idle:High, Active:Low");
        // Index 4 is the SMP box; indexes 2 and 3 are MODE16 and MODE32.
        viewer.optionBoxes[4].doClick();
        assertEquals("Idle:High, Active:Low enabled", option("CKP") + " " + option("SMP"));
        // Read once, so the assertions below need the model to change this same map, not replace
        // it.
        Map<String, String> globals = mode.getDataModel().getGlobalSettings();
        viewer.optionBoxes[2].doClick();
        // Choosing one width turns the other two flags off.
        assertEquals("false true false", globals.get("width8") + " " + globals.get("width16") + " " + globals.get("width32"));
        viewer.optionBoxes[3].doClick();
        assertEquals("false false true", globals.get("width8") + " " + globals.get("width16") + " " + globals.get("width32"));
    }

    @Test
    public void baudInHexOrDecimalWithinRange() throws Exception {
        start(true, null);
        typeBaud("0x10");
        // The expected frequencies fit 16,000,000 / (2 × (baud + 1)): 0x10 gives 470,588, decimal
        // 20 gives 380,952, and 0x1 gives 4,000,000.
        assertEquals("InitializerDefault 0x10 470,588 Hz", shown());
        typeBaud("20");
        for (String rejected : new String[] {"20", "0x100", "0", "zz"}) {
            // Retyping the stored value, an out-of-range value, zero and non-numeric text must
            // each leave the option at decimal "20" and the field at "0x14".
            typeBaud(rejected);
            assertEquals("InitializerDefault 0x14 380,952 Hz", shown());
            assertEquals("20", option("SPIBRGL"));
        }
    }

    @Test
    public void interruptsFollowTheBoxes() throws Exception {
        start(true, null);
        viewer.interruptBox.doClick();
        viewer.errorBox.doClick();
        // Keys are module name, "_" and interrupt name, kept in insertion order by the
        // LinkedHashMap, so SPII comes before SPFI.
        assertEquals("[SPI1_SPII, SPI1_SPFI]", manager.getInterruptSources().keySet().toString());
        viewer.interruptBox.doClick();
        assertEquals("[SPI1_SPFI]", manager.getInterruptSources().keySet().toString());
        assertFalse(mode.getDataModel().usesInterrupt("SPII"));
        assertTrue(mode.getDataModel().usesInterrupt("SPFI"));
    }

    @Test
    public void manageInitializers() throws Exception {
        start(true, null);
        assertFalse(viewer.removeButton.isEnabled());
        viewer.addButton.doClick();
        viewer.addButton.doClick();
        // Each add selects the new initializer, so two adds end on index 2.
        assertEquals(2, mode.getDataModel().getSelectedInitializerIndex());
        viewer.nameField.setText("fast");
        viewer.commentField.setText("for the flash");
        // The name field's document listener both updates the model and refills the list, so index
        // 2 already reads "fast".
        assertEquals("fast", viewer.initializerList.getModel().getElementAt(2));
        viewer.initializerList.setSelectedIndex(1);
        assertEquals("InitializeNew 0x1 4,000,000 Hz", shown());
        // Removes the selected index 1; the form then expects the remaining "fast" initializer to
        // be shown.
        viewer.removeButton.doClick();
        assertEquals("fast for the flash", viewer.nameField.getText() + " " + viewer.commentField.getText());
        assertEquals(2, mode.getDataModel().getInitializers().size());
    }

    @Test
    public void clockChangeUpdatesTheFrequency() throws Exception {
        start(true, null);
        manager.setPeripheralClockFrequency(8000000);
        // The clock change reaches the mode as a "clockChanged" event, and the label halves from
        // 4,000,000 to 2,000,000.
        assertEquals("InitializerDefault 0x1 2,000,000 Hz", shown());
    }

    @Test
    public void generateAndRegenerate() throws Exception {
        start(true, null);
        typeBaud("0x10");
        viewer.optionBoxes[2].doClick();
        viewer.addButton.doClick();
        viewer.optionBoxes[3].doClick();
        // FileWriter fails on a missing folder, so generate reports the failure to the mode and
        // returns no files.
        assertTrue(manager.generate(new File("no/such/folder")).isEmpty());
        File folder = Files.createTempDirectory("spi").toFile();
        // One mode on the generate list gives one .c and one .h.
        assertEquals(2, manager.generate(folder).size());
        String c = new String(Files.readAllBytes(new File(folder, "spi1.c").toPath()));
        String h = new String(Files.readAllBytes(new File(folder, "spi1.h").toPath()));
        assertTrue(c, c.contains("SPI1CON1L = 0x8421;\n    SPI1BRGL = 0x10;\n}") && c.contains("void SPI1_InitializeNew(void)")
                && c.contains("uint16_t SPI1_Exchange16bit(") && c.contains("SPI1BUFH") && !c.contains("Exchange8bit"));
        assertTrue(h, h.contains("void SPI1_InitializeNew(void);\nuint16_t SPI1_Exchange16bit(uint16_t data);\nuint32_t"));
        // After a successful generate the mode is off the list; selecting an initializer does not
        // put it back, but changing an option does.
        assertFalse(manager.getGenerateList().contains(mode));
        viewer.initializerList.setSelectedIndex(0);
        assertFalse(manager.getGenerateList().contains(mode));
        viewer.optionBoxes[1].doClick();
        assertTrue(manager.getGenerateList().contains(mode));
    }

    @Test
    public void cleanUpReleasesEverything() throws Exception {
        start(true, null);
        Pin sck = allocate("SCK1");
        viewer.interruptBox.doClick();
        mode.cleanUp();
        assertFalse(manager.isAllocated(sck) || manager.getPCGListeners().contains(mode));
        assertTrue(manager.getInterruptSources().isEmpty());
        assertFalse(manager.getGenerateList().contains(mode));
    }

    @Test
    public void saveAndReload() throws Exception {
        start(true, null);
        viewer.addButton.doClick();
        viewer.nameField.setText("second");
        viewer.commentField.setText("slow one");
        typeBaud("0x10");
        viewer.optionBoxes[2].doClick();
        viewer.clockPolarity.setSelectedItem("Idle:High, Active:Low");
        viewer.interruptBox.doClick();
        // Saves, cleans up and starts again from the file, as the host would on the next run.
        File file = File.createTempFile("spi1", ".properties");
        mode.getSaveConfiguration().store(file);
        mode.cleanUp();
        start(true, file);
        assertEquals("InitializerDefault", viewer.initializerList.getModel().getElementAt(0));
        viewer.initializerList.setSelectedIndex(1);
        assertEquals("second 0x10 470,588 Hz slow one", shown() + " " + viewer.commentField.getText());
        assertEquals("enabled Idle:High, Active:Low", option("MODE16") + " " + option("CKP"));
        assertTrue(manager.getInterruptSources().containsKey("SPI1_SPII") && viewer.interruptBox.isSelected());
        assertFalse(viewer.errorBox.isSelected());
        // A file with no initializers must leave SPII off both when its flag is false and when the
        // flag is absent.
        for (String flags : new String[] {"setting.SPII=false\n", ""}) {
            mode.cleanUp();
            Files.write(file.toPath(), ("initializers=0\n" + flags).getBytes());
            start(true, file);
            assertFalse(mode.getDataModel().usesInterrupt("SPII") || viewer.interruptBox.isSelected());
        }
    }
}
