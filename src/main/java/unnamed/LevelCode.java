/*
 * Interface holding a single shared int constant whose value is 1.
 */
package unnamed;

public interface LevelCode 
{
    public static final int VALUE_ONE = 1;
}
