/*
 * Orders Client objects by their toString text, ignoring case. A non-Client argument throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

final class ClientNameComparator
        implements Comparator
{
    @Override
    public final int compare(Object a, Object b) {
        Client ca = (Client) a;
        Client cb = (Client) b;
        return ca.toString().compareToIgnoreCase(cb.toString());
    }
}
