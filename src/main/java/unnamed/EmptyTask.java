package unnamed;

/**
 * Task that does nothing
 * 
 *
 */
public final class EmptyTask implements Refreshable 
{
    /**
     * Does nothing, so it can stand wherever a Refreshable is required.
     */
    @Override
    public final void refresh() 
    {
    }
}
