/*
 * Interface fields are implicitly public static final. They serve as dialog titles and labels,
 * such as the patient column header and the confirm title.
 */
package unnamed;

/**
 * Textele afisate utilizatorului.
 */
public interface Messages {

    String confirmare = "Confirmare";
    String modifica = "Modifica";
    String nuPotContinua = "Nu pot continua";
    String operatieExecutata = "Operatie executata";
    String pacient = "Pacient";
    String sterge = "Sterge";
    String succes = "Succes";
    String utilizatorSauParolaIncorecta = "Utilizator sau parola incorecta";
}
