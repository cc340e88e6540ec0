/*
 * Reordering the constants would change the ordinals AudioConfig maps and copies.
 */
package unnamed;

/**
 * Ordinals are NONE 0, PAUSE 1 and PAUSE_RESUME 2, as AudioConfig maps and copies them.
 */
public enum PauseMode {
    NONE,
    PAUSE,
    PAUSE_RESUME
}
