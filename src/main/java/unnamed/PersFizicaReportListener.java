/*
 * Action listener that calls generate() on the PersFizicaReport it was built with, each time the
 * action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class PersFizicaReportListener implements ActionListener 
{
    private PersFizicaReport report;
    
    public PersFizicaReportListener(PersFizicaReport report)
    {
        super();
        
        this.report = report;
    }

    public void actionPerformed(ActionEvent ae)
    {
        report.generate();
    }
}
