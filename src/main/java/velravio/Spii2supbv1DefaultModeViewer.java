/*
 * Shows one SPI module's initializers as a name list with add and remove buttons beside a
 * two-column form for the selected one, and turns each control change into a ViewerEvent of type
 * "action" (selection, add, remove, name, comment) or "setting" (check boxes, combo boxes, baud)
 * for every registered listener. The viewer keeps the passed initializer list itself and only
 * reads names from it, so a change a listener makes to that list shows the next time the names are
 * refilled. The updating flag is the one piece of shared state: while it is set, fire drops
 * events, so filling the controls from code does not come back as user edits.
 */
package velravio;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Screen of one SPI mode: the initializer list and the selected initializer's settings, baud
 * value, SCK frequency and interrupts. Each change the user makes is sent to the listeners as a
 * ViewerEvent; the mode decides what is shown.
 */
public class Spii2supbv1DefaultModeViewer extends ModeContainer {

    private final List<ViewerEventListener> listeners = new ArrayList<>();
    /**
     * Held by reference, not copied; showNames and displayCurrentInitializerSettings read it at
     * each call, so adds, removes and renames made on the same list show on the next refill.
     */
    private final List<Initializer> initializers;
    private final DefaultListModel<String> initializerNames = new DefaultListModel<>();
    final JList<String> initializerList = new JList<>(initializerNames);
    final JButton addButton = new JButton("Add");
    final JButton removeButton = new JButton("Remove");
    final JTextField nameField = new JTextField(16);
    final JTextField commentField = new JTextField(16);
    /**
     * The order is a contract: displayCurrentInitializerSettings maps its msten, spien, mode16,
     * mode32 and smp arguments by position onto indexes 0 to 4, so reordering this array means
     * reordering that one too.
     */
    final JCheckBox[] optionBoxes = {
        optionBox(Spii2supbv1DefaultMode.SPI_MASTER), optionBox(Spii2supbv1DefaultMode.SPI_ENABLE),
        optionBox(Spii2supbv1DefaultMode.SPI_DATA_WIDTH_16), optionBox(Spii2supbv1DefaultMode.SPI_DATA_WIDTH_32),
        optionBox(Spii2supbv1DefaultMode.SPI_DATA_SAMPLE)};
    final JComboBox<String> clockPolarity;
    final JComboBox<String> clockEdge;
    final JTextField baudField = new JTextField(6);
    final JLabel frequencyLabel = new JLabel();
    final JCheckBox interruptBox = optionBox(Spii2supbv1DefaultMode.SPI_INTERRUPT_ENABLE);
    final JCheckBox errorBox = optionBox(Spii2supbv1DefaultMode.SPI_INTERRUPT_ERRROR);
    /**
     * True while the controls are filled from the model; fire sends nothing and the name field's
     * list refresh is skipped while it is set.
     */
    private boolean updating;

    public Spii2supbv1DefaultModeViewer(List<Initializer> initializers, Setting clockPolarity, Setting clockEdge) {
        setLayout(new BorderLayout());
        this.initializers = initializers;
        this.clockPolarity = optionCombo(clockPolarity);
        this.clockEdge = optionCombo(clockEdge);
        // MSTEN follows the mode, so it is shown but not editable.
        optionBoxes[0].setEnabled(false);
        // The interrupt boxes show display text; the other boxes keep the alias that optionBox
        // gave them as their label.
        interruptBox.setText(Spii2supbv1DefaultMode.INTERRUPT_ENABLE_DISPLAY);
        errorBox.setText(Spii2supbv1DefaultMode.INTERRUPT_ERROR_DISPLAY);

        initializerList.addListSelectionListener(e -> {
            // Only a finished selection change is sent, once; a cleared selection (index -1) is
            // not sent.
            if (!e.getValueIsAdjusting() && initializerList.getSelectedIndex() >= 0) {
                fire("action", "initializerChanged", initializerList.getSelectedIndex());
            }
        });
        addButton.addActionListener(e -> fire("action", "addInitializer", null));
        removeButton.addActionListener(e -> fire("action", "removeInit", null));
        onEdit(nameField, "initializerNameChanged");
        onEdit(commentField, "initializerComment");
        // The baud text goes out on Enter and again on focus loss, so the same value can arrive
        // twice and the receiver must accept repeats.
        baudField.addActionListener(e -> fire("setting", Spii2supbv1DefaultMode.SPI_BAUD_GEN_CHANGED, baudField.getText()));
        baudField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                fire("setting", Spii2supbv1DefaultMode.SPI_BAUD_GEN_CHANGED, baudField.getText());
            }
        });

        JPanel list = new JPanel(new BorderLayout());
        list.add(new JScrollPane(initializerList), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(removeButton);
        list.add(buttons, BorderLayout.SOUTH);
        add(list, BorderLayout.WEST);
        // Zero rows means as many rows as needed in two columns, so each row call must add exactly
        // two components, or every later label and control shifts to the wrong column.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        row(form, "Name", nameField);
        row(form, "Comment", commentField);
        for (JCheckBox box : optionBoxes) {
            row(form, "", box);
        }
        row(form, "Clock polarity (CKP)", this.clockPolarity);
        row(form, "Clock edge (CKE)", this.clockEdge);
        row(form, "Baud value (SPIBRGL)", baudField);
        row(form, "SCK frequency", frequencyLabel);
        row(form, "", interruptBox);
        row(form, "", errorBox);
        add(form, BorderLayout.CENTER);
    }

    private JCheckBox optionBox(String alias) {
        JCheckBox box = new JCheckBox(alias);
        // JToggleButton.setSelected fires no action event, so filling the boxes from code never
        // reaches this line; only clicks do.
        box.addActionListener(e -> fire("setting", alias, box.isSelected() ? "enabled" : "disabled"));
        return box;
    }

    private JComboBox<String> optionCombo(Setting setting) {
        JComboBox<String> combo = new JComboBox<>(setting.getOptionNames());
        // JComboBox.setSelectedItem does fire action events, so this listener also runs during
        // displayCurrentInitializerSettings, where the updating flag stops the echo.
        combo.addActionListener(e -> fire("setting", setting.getName(), combo.getSelectedItem()));
        return combo;
    }

    private void onEdit(JTextField field, String property) {
        // JTextField.setText on a non-empty field fires a remove and then an insert, so without
        // the updating flag each programmatic fill would send two events.
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                fire("action", property, field.getText());
                // After the listener has applied the new name, the list is rebuilt so the edited
                // entry shows it; typing "f" sends "f" and then redraws the selected row as "f".
                if (field == nameField && !updating) {
                    showNames(initializerList.getSelectedIndex());
                }
            }
        });
    }

    private static void row(JPanel form, String label, JComponent control) {
        form.add(new JLabel(label));
        form.add(control);
    }

    /**
     * Sends a change to the listeners, unless it comes from filling the controls.
     */
    private void fire(String type, String property, Object value) {
        if (!updating) {
            ViewerEvent event = new ViewerEvent(this, type, property, value);
            // Iterates a copy, so a listener may add or remove listeners, itself included, during
            // dispatch without a ConcurrentModificationException.
            for (ViewerEventListener listener : new ArrayList<>(listeners)) {
                listener.viewerChanged(event);
            }
        }
    }

    /**
     * Refills the list from the live initializers and selects the index.
     */
    private void showNames(int index) {
        // Saves and restores the flag so a call from displayCurrentInitializerSettings, which
        // already set it, does not clear it early and let the remaining fills fire events.
        boolean wasUpdating = updating;
        updating = true;
        initializerNames.clear();
        for (Initializer initializer : initializers) {
            initializerNames.addElement(initializer.getName());
        }
        // JList ignores an index at or past the end, which leaves nothing selected after the
        // clear.
        initializerList.setSelectedIndex(index);
        updating = wasUpdating;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    public void cleanUp() {
        // Only drops the listeners; the controls keep their values and later user actions are sent
        // to nobody.
        listeners.clear();
    }

    public void setSPIIE(boolean enabled) {
        // Mirrors the given state without firing, since setSelected sends no action event.
        interruptBox.setSelected(enabled);
    }

    public void setSPIEE(boolean enabled) {
        errorBox.setSelected(enabled);
    }

    /**
     * Shows the initializer at the index with the given options; fires nothing while it fills.
     */
    public void displayCurrentInitializerSettings(int index, String msten, String spien, String mode16, String mode32,
            String smp, String ckp, String cke, String baud, double frequency) {
        // The index must be within the initializer list, or get throws IndexOutOfBoundsException.
        updating = true;
        showNames(index);
        // Keeps the last initializer from being removed through the screen.
        removeButton.setEnabled(initializers.size() > 1);
        nameField.setText(initializers.get(index).getName());
        commentField.setText(initializers.get(index).getComment());
        String[] options = {msten, spien, mode16, mode32, smp};
        for (int i = 0; i < options.length; i++) {
            // Anything other than "enabled", null included, leaves the box unchecked.
            optionBoxes[i].setSelected("enabled".equals(options[i]));
        }
        clockPolarity.setSelectedItem(ckp);
        clockEdge.setSelectedItem(cke);
        baudField.setText(baud);
        // Groups thousands and drops the fraction, rounding half-even: 470588.235 shows as
        // "470,588 Hz".
        frequencyLabel.setText(new DecimalFormat("#,###").format(frequency) + " Hz");
        // Ends with the flag cleared whatever it was on entry.
        updating = false;
    }
}
