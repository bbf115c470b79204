package unnamed;

/**
 * Unitatea de masura in care se vinde un produs.
 */
public final class ProductSizes {

    /**
     * This is written to the UM column, which holds at most 5 characters.
     */
    public String um;
}
