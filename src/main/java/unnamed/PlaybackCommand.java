/*
 * Two playback commands, Pause and Resume, with ordinals 0 and 1.
 */
package unnamed;

public enum PlaybackCommand {
    Pause,
    Resume
}
