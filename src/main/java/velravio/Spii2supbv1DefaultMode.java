/*
 * Connects one SPI module's configuration model, viewer, pins, interrupts and code generation.
 * enableMode creates the model if needed and a default initializer, builds the viewer, and raises
 * alerts for missing pins. Viewer events flow through viewerChanged, which updates the selected
 * initializer, recomputes the SPI clock, refreshes the viewer, and queues the module for
 * regeneration after generated code is out of date. Pin allocation callbacks set pin direction
 * from the master or slave mode and clear or raise alerts. Saved state is written by
 * getSaveConfiguration and read back by reloadConfiguration.
 */
package velravio;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.Iterator;

public class Spii2supbv1DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    public static final boolean ON = true;
    public static final boolean OFF = false;
    public static final boolean SET = true;
    public static final boolean RESET = false;
    public static final String SPI_MASTER = "MSTEN";
    public static final String SPI_ENABLE = "SPIEN";
    public static final String SPI_DATA_WIDTH_16 = "MODE16";
    public static final String SPI_DATA_WIDTH_32 = "MODE32";
    public static final String SPI_EN_ENABLE = "ENHBUF";
    public static final String SPI_DATA_SAMPLE = "SMP";
    public static final String SPI_CLK_POLARITY = "CKP";
    public static final String SPI_CLK_EDGE = "CKE";
    public static final String SPI_BAUD_GEN = "SPIBRGL";
    public static final String SPI_BAUD_GEN_CHANGED = "baudValueChanged";
    /**
     * Inclusive range for a user-entered baud divisor; viewerChanged ignores values outside 1..255
     * and keeps the previous setting.
     */
    public static final int SPI_BAUD_MAX = 255;
    public static final int SPI_BAUD_MIN = 1;
    public static final String SPI_INTERRUPT_ENABLE = "SPII";
    public static final String INTERRUPT_ENABLE_FUNCTION = "Enable";
    public static final String INTERRUPT_ENABLE_DISPLAY = "Interrupt Enabled";
    public static final String SPI_INTERRUPT_ERRROR = "SPFI";
    public static final String INTERRUPT_ERROR_FUNCTION = "Error";
    public static final String INTERRUPT_ERROR_DISPLAY = "Error Enabled";
    /**
     * These are static, so every instance of this class shares them; each calculateFrequency call
     * overwrites them, and displayCurrentInitializerSettings passes spiFrequency to the viewer.
     */
    public static double inputFrequency;
    public static double spiFrequency;
    private static double priPre = 64;
    private static double secPre = 8;
    private static long baudBRG = 1;

    /**
     * Each pin function below has a substring matched against pin function names, a cached Pin,
     * and an alert id and message used by the allocation callbacks and enableMode.
     */
    private final String SPI_CLOCK_PIN  = "SCK";
    private Pin clockPin = null;
    private final int ALERT_ID_NO_CLOCK_PIN = 0;
    private final String ALERT_MESSAGE_NO_CLOCK_PIN = "The SCK pin is not allocated to this module";
    
    private final String SPI_DATA_IN_PIN = "SDI";
    private Pin dataInPin = null;
    private final int ALERT_ID_NO_DATA_IN_PIN = 1;
    private final String ALERT_MESSAGE_NO_DATA_IN_PIN = "The SDI pin is not allocated to this module";    
    
    private final String SPI_DATA_OUT_PIN = "SDO";
    private Pin dataOutPin = null;
    private final int ALERT_ID_NO_DATA_OUT_PIN = 2;
    private final String ALERT_MESSAGE_NO_DATA_OUT_PIN = "The SDO pin is not allocated to this module";     
    
    private final String SPI_SELECT_PIN = "SS";
    private Pin selectPin = null;
    private final int ALERT_ID_NO_SELECT_PIN = 3;
    private final String ALERT_MESSAGE_NO_SELECT_PIN = "The SS pin is not allocated to this module";

    private Spii2supbv1DefaultModeViewer viewer;
    private Spii2supbv1DefaultConfiguration model;
    public static String SPI_MODE_MASTER = "Master";
    public static String SPI_MODE_SLAVE = "Slave";
    /**
     * Set after a successful generation; viewerChanged clears it and re-queues generation when a
     * setting changes.
     */
    private boolean codeGenerated;
    String instanceNumber;

    private final String spiMode;
    private boolean spi16bitPresent = false;
    
    private final boolean MLA_DRIVER_GENERATION = false;


    public Spii2supbv1DefaultMode(Module moduleBase, String mode) {
        super(moduleBase, "");
        
        // get the pure number from the Module name
        instanceNumber = moduleBase.getModuleName().replaceAll("[aA-zZ]", "");

        spiMode = mode;
        model = new Spii2supbv1DefaultConfiguration(spiMode, instanceNumber);
    }

    /**
     * Each check is independent, so one pin whose function name contains several of the substrings
     * fills every matching role. The matching alert is cleared each time. Always returns null.
     */
    public String pinAllocated(Pin pin) {
        if (pin.getFunctionName().contains(SPI_CLOCK_PIN)) {
            setClockPin(pin);
            removeAlert(ALERT_ID_NO_CLOCK_PIN);
        }
        if (pin.getFunctionName().contains(SPI_SELECT_PIN)) {
            setSelectPin(pin);
            removeAlert(ALERT_ID_NO_SELECT_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_IN_PIN)) {
            setDataInPin(pin);
            removeAlert(ALERT_ID_NO_DATA_IN_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_OUT_PIN)) {
            setDataOutPin(pin);
            removeAlert(ALERT_ID_NO_DATA_OUT_PIN);
        }
        return null;
    }
    
    /**
     * Each matching function forgets its pin and raises its missing-pin alert again.
     */
    public void pinDeallocated(Pin pin) {
        if (pin.getFunctionName().contains(SPI_CLOCK_PIN)) {
            clockPin = null;
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }
        if (pin.getFunctionName().contains(SPI_SELECT_PIN)) {
            selectPin = null;
            reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_IN_PIN)) {
            dataInPin = null;
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }
        if (pin.getFunctionName().contains(SPI_DATA_OUT_PIN)) {
            dataOutPin = null;
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }
    }
    
/**
 * Builds an initializer over the six SPI registers and adds it with defaults. The baud divisor is
 * 1: the option holds decimal "1" and the display setting holds "0x1". SPI and enhanced buffer
 * start enabled. The new initializer is appended last and selected, so with two existing
 * initializers it becomes index 2.
 */
private void addNewInitializer(String name) {
        final Initializer init =  new Initializer(name);
        ModuleData moduleData = getModuleData();
        Register spistath = moduleData.getRegisterByAlias("SPISTATH");
        init.add(spistath.getRegisterInterface());
        Register spistatl = moduleData.getRegisterByAlias("SPISTATL");
        init.add(spistatl.getRegisterInterface());
        Register spicon2l = moduleData.getRegisterByAlias("SPICON2L");
        init.add(spicon2l.getRegisterInterface());
        Register spicon1h = moduleData.getRegisterByAlias("SPICON1H");
        init.add(spicon1h.getRegisterInterface());
        Register spicon1l = moduleData.getRegisterByAlias("SPICON1L");
        init.add(spicon1l.getRegisterInterface());
        Register spibrgl = moduleData.getRegisterByAlias("SPIBRGL");
        init.add(spibrgl.getRegisterInterface());
        // The viewer shows the hex form from this additional setting, while calculateFrequency
        // parses the SPIBRGL option as decimal, so both must stay in step.
        init.setAdditionalSetting(SPI_BAUD_GEN_CHANGED, "0x1");
        init.setOptionByAlias(SPI_BAUD_GEN, Long.toString(Long.parseLong("1", 16)));
        init.setOptionByAlias(SPI_ENABLE, "enabled");
        init.setOptionByAlias(SPI_EN_ENABLE, "enabled");
        model.addInitializer(init);
        model.setSelectedInitializer(model.getInitializers().size() - 1);
    }

    
    /**
     * Requires the model to hold at least one initializer and viewer to be built.
     */
    private void displayCurrentInitializerSettings() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getInitializers().get(selectedInitializerIndex);
        
        // The master bit is rewritten from the fixed mode on every refresh, so whatever value an
        // initializer held is replaced before display.
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            initializer.setOptionByAlias(SPI_MASTER, "enabled");
        } else {
            initializer.setOptionByAlias(SPI_MASTER, "disabled");
        }
        // Recomputes spiFrequency from this initializer so the value passed to the viewer matches
        // the selection.
        calculateFrequency(initializer);

        viewer.displayCurrentInitializerSettings(selectedInitializerIndex, 
                initializer.getOptionByAlias( SPI_MASTER), initializer.getOptionByAlias(SPI_ENABLE), initializer.getOptionByAlias(SPI_DATA_WIDTH_16), initializer.getOptionByAlias(SPI_DATA_WIDTH_32),
                initializer.getOptionByAlias(SPI_DATA_SAMPLE), initializer.getOptionByAlias(SPI_CLK_POLARITY), initializer.getOptionByAlias(SPI_CLK_EDGE), 
                initializer.getAdditionalSettingOption(SPI_BAUD_GEN_CHANGED), spiFrequency);
    }
    
    public ModeContainer getViewer() {
        return viewer;
    }
    
    /**
     * The order matters. An initializer must exist before the viewer is built from the list. The
     * viewer must exist before displayCurrentInitializerSettings uses it.
     */
    public void enableMode() {
        ModuleData data = getModuleData();
        
        if (model == null) {
            model = new Spii2supbv1DefaultConfiguration(spiMode, instanceNumber);
        }
     
        if (model.getInitializers().isEmpty()) {
            addNewInitializer("InitializerDefault");
        }

        viewer = new Spii2supbv1DefaultModeViewer(model.getInitializers(), data.getSettingByAlias(SPI_CLK_POLARITY), data.getSettingByAlias(SPI_CLK_EDGE));
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);
        calculateFrequency(model.getSelectedInitializer());
        // Recomputes the width8/width16/width32 global flags from all initializers before the
        // first display.
        setBitMode();
        displayCurrentInitializerSettings();
        PCGManager.getManager().addPCGListener(this);

        if (clockPin == null) {
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }
        // The SS alert is raised here only in slave mode, while pinDeallocated raises it in either
        // mode.
        if (spiMode.equalsIgnoreCase(SPI_MODE_SLAVE) && selectPin == null) {
            reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
        }
        if (dataInPin == null) {
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }
        if (dataOutPin == null) {
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }

        // add the used interrupt functions to the interrupt list
        // viewer is responsible for indicating if the interrupt is enabled or disabled
        boolean state = model.getUseInterrupt();
        // Both interrupt indicators are reset first, so only interrupts recorded in the model are
        // shown as on.
        viewer.setSPIIE(OFF);
        viewer.setSPIEE(OFF);
        if (state) {
            if (model.usesInterrupt(SPI_INTERRUPT_ENABLE)) {
                addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                viewer.setSPIIE(ON);
            }
            if (model.usesInterrupt(SPI_INTERRUPT_ERRROR)) {
                addToIntSrcList(SPI_INTERRUPT_ERRROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                viewer.setSPIEE(ON);
            }
        }
    }
    
    public void additionalActions() {
        PCGManager.getManager().addPCGListener(this);
        addToGenerateList();
        needsFocus();
    }

    /**
     * Removes this object from all callbacks and releases its pins.
     */
    public void cleanUp() {
        if (viewer != null) {
            viewer.removeViewerListener(this);
            viewer.cleanUp();
        }
       
        
        if ( model != null) {
            model.cleanUp();
        }
        
        PCGManager manager = PCGManager.getManager();
        if (clockPin != null) {
            manager.releasePin(clockPin);
            clockPin = null;
        }
        if (dataInPin != null) {
            manager.releasePin(dataInPin);
            dataInPin = null;
        }
        if (dataOutPin != null) {
            manager.releasePin(dataOutPin);
            dataOutPin = null;
        }
        if (selectPin != null) {
            manager.releasePin(selectPin);
            selectPin = null;
        }
        manager.removePCGListener(this);
        removeFromGenerateList();
        removeAllInterrupts();
    }


    /**
     * Interrupt use is stored as "true"/"false" under the interrupt aliases; reloadConfiguration
     * reads the same keys back.
     */
    public SaveConfigurationData getSaveConfiguration() {
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        retVal.addSetting(SPI_INTERRUPT_ENABLE, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ENABLE)));
        retVal.addSetting(SPI_INTERRUPT_ERRROR, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ERRROR)));
        retVal.setSaveProperty("mcc.save.pin", "auto");
        return retVal;
    }

    public String getConfigurationDescription() {
        return getModeName();
    }

    /**
     * Clears the queued generation; the flag lets viewerChanged re-queue after the next setting
     * change.
     */
    public void codeGenerationSuccessful() {
        removeFromGenerateList();
        codeGenerated = true;
    }

    public void codeGenerationFailed() {
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        if ( model == null) {
            model = new Spii2supbv1DefaultConfiguration(spiMode, instanceNumber);
        }
        
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        
        ModuleData moduleData = getModuleData();
        
        while ( initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            Initializer init = new Initializer(next.getName());
            init.setComment(next.getComment());
        
            Register spistath = moduleData.getRegisterByAlias("SPISTATH");
            init.add(spistath.getRegisterInterface());
            Register spistatl = moduleData.getRegisterByAlias("SPISTATL");
            init.add(spistatl.getRegisterInterface());
            Register spicon2l = moduleData.getRegisterByAlias("SPICON2L");
            init.add(spicon2l.getRegisterInterface());
            Register spicon1h = moduleData.getRegisterByAlias("SPICON1H");
            init.add(spicon1h.getRegisterInterface());
            Register spicon1l = moduleData.getRegisterByAlias("SPICON1L");
            init.add(spicon1l.getRegisterInterface());
            Register spibrgl = moduleData.getRegisterByAlias("SPIBRGL");
            init.add(spibrgl.getRegisterInterface());
            Iterator<String> settings = next.getSettings();
            while( settings.hasNext()) {
                String settingName = settings.next();
                // Options are restored by raw name through setOption, not by alias.
                init.setOption(settingName, next.getOption(settingName));
            }
            
            Iterator<String> additionalSettings = next.getAdditionalSettings();
            while ( additionalSettings.hasNext()) {
                String settingName = additionalSettings.next();
                init.setAdditionalSetting(settingName, next.getAdditionalSetting(settingName));
            }
            
            model.addInitializer(init);
        }
        String temp = data.getOtherSettingOption(SPI_INTERRUPT_ENABLE);
        // A missing setting counts as false, so the interrupt is left out of the model.
        if (temp != null && Boolean.parseBoolean(temp)){
            model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ENABLE));
        }
        temp = data.getOtherSettingOption(SPI_INTERRUPT_ERRROR);
        if (temp != null && Boolean.parseBoolean(temp)){
            model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ERRROR));
        }

        return null;
    }
    
    public String getCTemplate() {
        return "/velravio/templates/template_c.c";
    }

    public String getHTemplate() {
        return "/velravio/templates/template_h.h";
    }

    public void pcgSettingChanged(PCGEvent evt) {
        Object source = evt.getSource();
        
        if (source instanceof PCGManager) {
            pcgManagerActionPerformed(evt);
        }
    }


    public void viewerChanged(ViewerEvent ve) {
        // Read before the branches; the baud branch writes into this initializer directly rather
        // than through updateSelectedInitializer.
        Initializer initializer = model.getSelectedInitializer();
        String property = ve.getProperty().toString();
        String type  =ve.getType();
        if ( type.equals("action")){
            viewerAction(ve);
        } else if ( type.equals("setting")) {
            if (property.equals(SPI_INTERRUPT_ENABLE )) {
                boolean use = OFF;
                if ( ve.getValue().equals("enabled")){
                    addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                    use = ON;
                } else {
                    removeFromIntSrcList(SPI_INTERRUPT_ENABLE);
                }
                viewer.setSPIIE(use);
            } else if ( property.equals(SPI_INTERRUPT_ERRROR)) {
                boolean use = OFF;
                if ( ve.getValue().equals("enabled")){
                    addToIntSrcList(SPI_INTERRUPT_ERRROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                    use = ON;
                } else {
                    removeFromIntSrcList(SPI_INTERRUPT_ERRROR);
                }
                viewer.setSPIEE(use);
            } else if (property.equals(SPI_DATA_WIDTH_16)) {
                // Width changes also recompute the global width flags for all initializers before
                // refreshing.
                model.updateSelectedInitializer(property, ve.getValue().toString());
                setBitMode();
                displayCurrentInitializerSettings();
            } else if (property.equals(SPI_DATA_WIDTH_32)) {
                model.updateSelectedInitializer(property, ve.getValue().toString());
                setBitMode();
                displayCurrentInitializerSettings();
            } else if (property.equals(SPI_BAUD_GEN_CHANGED )) {
                String baudValue;
                // Accepts hex with a "0x" prefix or plain decimal. For example, "0x1F" parses to
                // 31, which is in range. It is then stored as "0x1F" for display and "31" as the
                // SPIBRGL option.
                if (ve.getValue().toString().startsWith("0x")) {
                    try {
                        baudValue = Long.toString(Long.parseLong(ve.getValue().toString().substring(2), 16));
                    } catch (NumberFormatException e) {
                        // On unparsable input the viewer is redrawn with the stored values. The
                        // return also skips the regeneration block at the end.
                        displayCurrentInitializerSettings();
                        return;
                    }                   
                } else {
                    try {
                        baudValue = Long.toString(Long.parseLong(ve.getValue().toString(), 10));
                    } catch (NumberFormatException e) {
                        displayCurrentInitializerSettings();
                        return;
                    }
                }
                long value = Long.parseLong(baudValue);
                // Out-of-range values such as 300 or 0 are dropped silently, and the following
                // refresh puts back the previous value.
                if (value >= SPI_BAUD_MIN && value <= SPI_BAUD_MAX)  {
                    baudValue = Long.toHexString(value).toUpperCase();
                    initializer.setAdditionalSetting(SPI_BAUD_GEN_CHANGED, "0x" + baudValue);
                    initializer.setOptionByAlias(SPI_BAUD_GEN, Long.toString(Long.parseLong(baudValue, 16)) );
                    calculateFrequency(initializer);
                }
                displayCurrentInitializerSettings();
            } else {
                // some viewer setting changed
                model.updateSelectedInitializer(property, ve.getValue().toString());
                displayCurrentInitializerSettings();
            }
         }
        // Selecting a different initializer changes no setting, so it does not mark generated code
        // as out of date.
        if ( codeGenerated && !property.equals("initializerChanged")) {
            // there is already generated code for this and a setting has changed
            codeGenerated = false;
            addToGenerateList();
        }
    }

    /**
     * Applies the divisor formula below in reverse to get the SCK rate. For example, with an
     * 8,000,000 Hz peripheral clock and SPIBRGL 3, the result is 8,000,000 / (2 * 4) = 1,000,000
     * Hz. The option must hold a decimal string.
     */
    private void calculateFrequency(Initializer initializer) {
        baudBRG = Long.parseLong(initializer.getOptionByAlias(SPI_BAUD_GEN));
        // SPIxBRG = [(FP/(2 * FSCK)) -1]
        inputFrequency = PCGManager.getManager().getPeripheralClockFrequency();
        spiFrequency = inputFrequency / (2 * (baudBRG + 1));
    }
    
    
    /**
     * Handle Viewer Action Events.
     * @param ve
     */
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty().toString();
        if ( property.equals( "addInitializer")) {
            // A unique name is derived from "InitializeNew" and the existing initializers. The new
            // initializer becomes selected before the refresh.
            addNewInitializer(Initializer.getInitializerUniqueName("InitializeNew", model.getInitializers()));
            displayCurrentInitializerSettings();
            setBitMode();
        } else if ( property.equals( "removeInit")){
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();
            setBitMode();
        } else if ( property.equals("initializerChanged")) {
            // user has clicked on a new Initializer in the list
            int selectedInitializerIndex = (Integer)ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } else if ( property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if ( property.equals( "initializerComment")){
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
        
    }



    public void moduleChanged(ModuleEvent me) {
    }

    /**
     * SCK is driven as master and read as slave.
     */
    private void setClockPin(Pin pin) {
        clockPin = pin;
        clockPin.setDigital(true);
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            clockPin.setDirection(Pin.OUTPUT);
        } else {
            clockPin.setDirection(Pin.INPUT);
        }
    }
    
    /**
     * Same direction rule as SCK: output in master mode, input in slave mode.
     */
    private void setSelectPin(Pin pin) {
        selectPin = pin;
        selectPin.setDigital(true);
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            selectPin.setDirection(Pin.OUTPUT);
        } else {
            selectPin.setDirection(Pin.INPUT);
        }
    }
    
    /**
     * SDI is always an input and SDO always an output, whatever the mode.
     */
    private void setDataInPin(Pin pin) {
        dataInPin = pin;
        dataInPin.setDirection(Pin.INPUT);
        dataInPin.setDigital(true);
    }
    
    private void setDataOutPin(Pin pin) {
        dataOutPin = pin;
        dataOutPin.setDirection(Pin.OUTPUT);
        dataOutPin.setDigital(true);
    }
    
    
    
    private void pcgManagerActionPerformed(PCGEvent evt) {
        // The size check keeps a clock change from reading a selected initializer when the list is
        // empty.
        if ( evt.getEventType().equals("clockChanged") && model.getInitializers().size() > 0 ) {
            Initializer initializer = model.getSelectedInitializer();
            calculateFrequency(initializer);
            displayCurrentInitializerSettings();
        }
    }

    /**
     * All three flags are cleared first, then each initializer sets exactly one of them. MODE32
     * wins over MODE16, and neither means 8-bit. For example, one MODE32 initializer and one plain
     * initializer leave width32 and width8 true. Every initializer must have both width options
     * set.
     */
    private void setBitMode() {
        Iterator<Initializer> it = model.getInitializers().iterator();
        model.setGlobalSetting("width16", "false");
        model.setGlobalSetting("width8", "false");
        model.setGlobalSetting("width32", "false");
        
        while (it.hasNext()){
            Initializer init = it.next();
            if (init.getOptionByAlias(SPI_DATA_WIDTH_32).equals("enabled")){
                model.setGlobalSetting("width32", "true");
            } else if (init.getOptionByAlias(SPI_DATA_WIDTH_16).equals("enabled")){
                model.setGlobalSetting("width16", "true");
            } else {
                model.setGlobalSetting("width8", "true");
            }
        }
    }
}
