/*
 * Kinds of resource for product sync; PRODUCT is its only value.
 */
package ro.ixsanix.nomenclatura;

public enum ProductSyncResourceType {
    PRODUCT
}
