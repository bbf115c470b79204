/*
 * Four lookup keys; ordinal() follows declaration order.
 */
package unnamed;

public enum LookupKeys {
    WAREHOUSE,
    VAT_RATE,
    ARTICLE_TYPE,
    PERSON_FISCAL_CODE
}
