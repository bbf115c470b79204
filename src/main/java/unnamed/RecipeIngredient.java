/*
 * Recipe line given by stock id and product id with a quantity, without labels.
 */
package unnamed;

public final class RecipeIngredient {

    public int id;
    public int stockId;
    public int productId;
    public double quantity;
}
