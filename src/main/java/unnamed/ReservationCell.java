/*
 * The defaults describe a free day: type and status 1 with the matching text. Client, dates and
 * times stay null until set, while exitDetails starts non-null.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.utils.Client;

/**
 * O zi a unei camere: 1 liber, 2 rezervare, 3 sosire, 4 cazare, 5 plecare.
 */
public final class ReservationCell {

    public int id;
    public int type = 1;
    public int status = 1;
    public String text = "Liber";
    public String guestName = "";
    public Client client;
    public Timestamp startTime;
    public Timestamp stopTime;
    public Date startDate;
    public Date endDate;
    public ExitDetails exitDetails = new ExitDetails();
}
