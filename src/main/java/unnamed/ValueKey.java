package unnamed;

/**
 * Cheia unei valori pastrate in LookupRegistry sau MappedRecord.
 */
public record ValueKey(String name) {
}
