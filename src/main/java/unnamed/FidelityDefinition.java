package unnamed;

/**
 * O definitie de fidelitate: cate puncte da o operatie si cat sunt valabile.
 */
public final class FidelityDefinition {

    public int id;
    public String name;
    public FidelityOperation operation;
    public int category;
    public int points;
    public int basePoints;
    public int initialPoints;
    public int daysToExpire;
    public int daysBirthday;
    public boolean accumulation;
    public int status;
}
