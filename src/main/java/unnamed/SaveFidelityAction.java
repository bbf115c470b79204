/*
 * Save handler for the fidelity definition form: it reads every field from the panel, requires a
 * valid name and points, gives defaults to the optional numbers, then either updates the
 * definition being edited or inserts a new one. After a successful save it reloads the panel's
 * list, resets editing and notifies listeners that fidelity definitions changed. A validation or
 * save failure shows an error and returns before those steps.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;
import ro.deversoft.utils.noarch.Logger;
import ro.deversoft.utils.noarch.Validators;

public final class SaveFidelityAction implements ActionListener {

    private EvDefPanel panel;

    public SaveFidelityAction(EvDefPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {

        String nume = EvDefPanel.nameField(panel).getText();
        String punctaj = EvDefPanel.pointsField(panel).getText();
        String puncteBazaMinima = EvDefPanel.basePointsField(panel).getText();
        String puncteInitiale = EvDefPanel.initialPointsField(panel).getText();
        String puncteZile = EvDefPanel.expireDaysField(panel).getText();
        String puncteZileAniversare = EvDefPanel.birthdayDaysField(panel).getText();
        boolean acumulare = EvDefPanel.accumulateCheckBox(panel).isSelected();
        FidelityOperation operatiune = (FidelityOperation) EvDefPanel.operationCombo(panel).getSelectedItem();
        // Name and points are required; the other numeric fields are optional and never block the
        // save.
        if (!Validators.correctString(nume)) {
            DialogUtils.showError(EvDefPanel.dialogParent(panel), "Numele este incorect", Messages.nuPotContinua);
            return;
        }

        //punctaj
        if (!Validators.correctInteger(punctaj)) {
            DialogUtils.showError(EvDefPanel.dialogParent(panel), "Numarul de puncte este incorect", Messages.nuPotContinua);
            return;
        }

        //puncte minime baza
        Integer basePoints = null;
        if (!Validators.correctInteger(puncteBazaMinima)) {
            // Empty or non-numeric minimum base points become 0; initial points below follow the
            // same rule.
            basePoints = 0;
        } else {
            basePoints = Integer.parseInt(puncteBazaMinima);
        }

        //puncte initiale
        Integer initialPoints = null;
        if (!Validators.correctInteger(puncteInitiale)) {
            initialPoints = 0;
        } else {
            initialPoints = Integer.parseInt(puncteInitiale);
        }

        //valabliitate
        Integer daysToExpire = null;
        if (!Validators.correctInteger(puncteZile)) {
            // Empty or non-numeric expiry days become -1, and so do the birthday days below,
            // unlike the 0 used for the point fields.
            daysToExpire = -1;
        } else {
            daysToExpire = Integer.parseInt(puncteZile);
        }

        //valabilitate pe ziua de nastere
        Integer daysBirtday = null;
        if (!Validators.correctInteger(puncteZileAniversare)) {
            daysBirtday = -1;
        } else {
            daysBirtday = Integer.parseInt(puncteZileAniversare);
        }

        //modificare sau edit
        if (EvDefPanel.editedDefinition(panel) != null) {

            //modificam datele
            EvDefPanel.editedDefinition(panel).name = nume;
            // The edited definition is changed in place before the database write, so after a SQL
            // failure it holds the new values while the stored row does not.
            EvDefPanel.editedDefinition(panel).points = Integer.parseInt(punctaj);
            EvDefPanel.editedDefinition(panel).operation = operatiune;
            EvDefPanel.editedDefinition(panel).basePoints = basePoints;
            EvDefPanel.editedDefinition(panel).initialPoints = initialPoints;
            EvDefPanel.editedDefinition(panel).daysToExpire = daysToExpire;
            EvDefPanel.editedDefinition(panel).daysBirthday = daysBirtday;
            EvDefPanel.editedDefinition(panel).accumulation = acumulare;

            //salvam
            FidelityRepository repository = FidelityRepository.getInstance();
            FidelityDefinition definition = EvDefPanel.editedDefinition(panel);
            try {
                // Fills the prepared update by position: operation code, category, points, base
                // points, initial points, expiry days, birthday days, name, accumulation and
                // status, with the definition id last; category and status keep the values already
                // on the definition.
                FidelityDao dao = repository.getDao();
                dao.updateStatement.setInt(1, definition.operation.code);
                dao.updateStatement.setInt(2, definition.category);
                dao.updateStatement.setInt(3, definition.points);
                dao.updateStatement.setInt(4, definition.basePoints);
                dao.updateStatement.setInt(5, definition.initialPoints);
                dao.updateStatement.setInt(6, definition.daysToExpire);
                dao.updateStatement.setInt(7, definition.daysBirthday);
                dao.updateStatement.setString(8, definition.name);
                dao.updateStatement.setBoolean(9, definition.accumulation);
                dao.updateStatement.setInt(10, definition.status);
                dao.updateStatement.setInt(11, definition.id);
                dao.updateStatement.executeUpdate();
                // Commits on the repository's shared connection; the finally releases it on
                // success and on failure, and the failure path returns before the reload.
                repository.connection.commit();
            } catch (SQLException e) {
                Logger.logException(repository, e);
                DialogUtils.showError(EvDefPanel.dialogParent(panel), e.getMessage(), Messages.nuPotContinua);
                return;
            } finally {
                repository.connection.release();
            }

            //clean
            panel.reloadDefinitions();
            EvDefPanel.resetEditing(panel);

        } else {

            //tip nou
            FidelityDefinition fdt = new FidelityDefinition();
            fdt.name = nume;
            fdt.points = Integer.parseInt(punctaj);
            fdt.operation = operatiune;
            fdt.basePoints = basePoints;
            fdt.initialPoints = initialPoints;
            fdt.daysToExpire = daysToExpire;
            fdt.daysBirthday = daysBirtday;
            fdt.accumulation = acumulare;
            // New definitions are created with category 1 and status 1.
            fdt.category = 1;
            fdt.status = 1;

            //salvam
            if (!FidelityRepository.getInstance().insert(fdt)) {
                DialogUtils.showError(EvDefPanel.dialogParent(panel), "Definitia nu a fost salvata", Messages.nuPotContinua);
                return;
            }

            //curatam
            panel.reloadDefinitions();
            EvDefPanel.resetEditing(panel);
        }

        //recitim tarifele de fidelitate
        ListenerRegistry.getInstance().notifyListeners(AppEvent.FIDELITY_DEFINITIONS);
    }
}
