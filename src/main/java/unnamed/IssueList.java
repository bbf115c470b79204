package unnamed;

import java.util.Vector;

/**
 * Probleme gasite la citirea unui fisier.
 */
public final class IssueList extends Vector<String> {
}
