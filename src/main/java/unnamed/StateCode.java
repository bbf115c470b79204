/*
 * Interface holding two shared int constants, whose values are 2 and 3.
 */
package unnamed;

public interface StateCode 
{
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

}
