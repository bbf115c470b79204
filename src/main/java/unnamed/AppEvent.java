package unnamed;

/**
 * Lists application event kinds; only FIDELITY_DEFINITIONS exists.
 */
public enum AppEvent {
    FIDELITY_DEFINITIONS
}
