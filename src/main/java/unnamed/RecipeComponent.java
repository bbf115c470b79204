/*
 * Recipe line with ids, display labels and a quantity.
 */
package unnamed;

public final class RecipeComponent {

    public int id;
    public int stockId;
    public int productId;
    public String label;
    public String unitLabel;
    public double quantity;
}
