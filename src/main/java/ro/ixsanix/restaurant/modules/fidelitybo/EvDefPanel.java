/*
 * Back-office form for fidelity definitions, placed above a table of the active ones. The
 * constructor lays out labelled fields in a two-column grid and hands the save button and the
 * table's mouse popup to outside classes, giving each this panel. It then fills the table from
 * FidelityRepository. The edited field holds the editing state: editDefinition fills the form from
 * a definition and remembers it, and resetEditing clears the form and forgets it. The public
 * static accessors expose the private widgets, the model and that state to other classes.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import unnamed.FidelityDefinition;
import unnamed.FidelityOperation;
import unnamed.FidelityRepository;
import unnamed.FidelityTableModel;
import unnamed.PopupMouseListener;
import unnamed.RowTableModel;
import unnamed.SaveFidelityAction;

/**
 * Definitiile de fidelitate: lista, formularul de adaugare si modificare.
 */
public final class EvDefPanel extends JPanel {

    private final JTextField name = new JTextField(15);
    private final JTextField points = new JTextField(5);
    private final JTextField basePoints = new JTextField(5);
    private final JTextField initialPoints = new JTextField(5);
    private final JTextField expireDays = new JTextField(5);
    private final JTextField birthdayDays = new JTextField(5);
    private final JCheckBox accumulate = new JCheckBox();
    private final JComboBox<FidelityOperation> operation = new JComboBox<FidelityOperation>(FidelityOperation.values());
    private final RowTableModel model = new RowTableModel(new FidelityTableModel(), "Nume", "Operatie", "Puncte",
            "Zile valabilitate", "Zile aniversare", "Puncte baza minima", "Puncte initiale", "Acumulare");
    /**
     * This is null while no definition is being edited. editDefinition sets it and resetEditing
     * sets it back to null.
     */
    private FidelityDefinition edited;

    public EvDefPanel() {
        super(new BorderLayout());
        JPanel form = new JPanel(new GridLayout(0, 2));
        // fields and labels are parallel arrays, so label i names field i. Reordering one without
        // the other puts the wrong caption on a field.
        Component[] fields = {name, points, basePoints, initialPoints, expireDays, birthdayDays, accumulate, operation};
        String[] labels = {"Nume", "Puncte", "Puncte baza minima", "Puncte initiale", "Zile valabilitate", "Zile aniversare", "Acumulare", "Operatie"};
        // Each pass adds a label cell then a field cell, giving one row per pair. The save button
        // then takes the first cell of a ninth row.
        for (int i = 0; i < fields.length; i++) {
            form.add(new JLabel(labels[i]));
            form.add(fields[i]);
        }
        JButton save = new JButton("Salveaza");
        save.addActionListener(new SaveFidelityAction(this));
        form.add(save);
        add(form, BorderLayout.NORTH);
        JTable table = new JTable(model);
        table.addMouseListener(new PopupMouseListener(this));
        add(new JScrollPane(table), BorderLayout.CENTER);
        // The table is loaded at construction, so it shows the active definitions before any save.
        reloadDefinitions();
    }

    public final void reloadDefinitions() {
        // Replaces every row with the definitions the repository reports as active.
        model.setRows(FidelityRepository.getInstance().getActiveDefinitions());
    }

    /**
     * Numbers are shown by string concatenation. The remembered definition is the same object that
     * is passed in.
     */
    public static void editDefinition(EvDefPanel panel, FidelityDefinition d) {
        panel.edited = d;
        panel.name.setText(d.name);
        panel.points.setText("" + d.points);
        panel.basePoints.setText("" + d.basePoints);
        panel.initialPoints.setText("" + d.initialPoints);
        panel.expireDays.setText("" + d.daysToExpire);
        panel.birthdayDays.setText("" + d.daysBirthday);
        panel.accumulate.setSelected(d.accumulation);
        panel.operation.setSelectedItem(d.operation);
    }

    /**
     * Clears the six text fields and the checkbox. The operation combo keeps whatever it last
     * showed.
     */
    public static void resetEditing(EvDefPanel panel) {
        panel.edited = null;
        for (JTextField f : new JTextField[] {panel.name, panel.points, panel.basePoints, panel.initialPoints, panel.expireDays, panel.birthdayDays}) {
            f.setText("");
        }
        panel.accumulate.setSelected(false);
    }

    public static FidelityDefinition editedDefinition(EvDefPanel panel) {
        return panel.edited;
    }

    public static RowTableModel tableModel(EvDefPanel panel) {
        return panel.model;
    }

    public static Component dialogParent(EvDefPanel panel) {
        return panel;
    }

    public static JTextField nameField(EvDefPanel panel) {
        return panel.name;
    }

    public static JTextField pointsField(EvDefPanel panel) {
        return panel.points;
    }

    public static JTextField basePointsField(EvDefPanel panel) {
        return panel.basePoints;
    }

    public static JTextField initialPointsField(EvDefPanel panel) {
        return panel.initialPoints;
    }

    public static JTextField expireDaysField(EvDefPanel panel) {
        return panel.expireDays;
    }

    public static JTextField birthdayDaysField(EvDefPanel panel) {
        return panel.birthdayDays;
    }

    public static JCheckBox accumulateCheckBox(EvDefPanel panel) {
        return panel.accumulate;
    }

    public static JComboBox operationCombo(EvDefPanel panel) {
        return panel.operation;
    }
}
