/*
 * Topic values; only ORDER is declared.
 */
package ro.ixsanix.restaurant.base.globalevents;

public enum GlobalEventTopicEnum {
    ORDER
}
