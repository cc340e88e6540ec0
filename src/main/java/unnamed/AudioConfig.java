/*
 * Holds the settings for one audio capture or encoding setup. The constructor turns a codec key
 * into an AudioCodec and a pause-mode index into a PauseMode, falling back to defaults when either
 * does not match. copy() rebuilds a new instance by passing the codec key and pause-mode ordinal
 * back through the same constructor, so the copy goes through the same mappings as the original.
 * sampleRate, channels and bufferSize are the only non-final fields, so they alone can be changed
 * after construction.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class AudioConfig {
    public final boolean autoGainControl;
    public int bufferSize;
    public int channels;
    public final AudioCodec codec;
    public final AudioDeviceInfo device;
    public final boolean echoCanceller;
    public final boolean enabled;
    public final LinkedHashMap extras;
    public final boolean hardwareAccelerated;
    public final boolean lowLatency;
    public final int level;
    public final boolean noiseSuppressor;
    public final String name;
    public final PauseMode pauseMode;
    public final int profile;
    public int sampleRate;
    public final Integer sessionId;
    public final boolean stereo;

    public AudioConfig(String name, String codecKey, int sampleRate, int channels, int bufferSize, AudioDeviceInfo device, boolean echoCanceller, boolean autoGainControl, boolean noiseSuppressor, boolean stereo, boolean lowLatency, boolean hardwareAccelerated, int profile, boolean enabled, int level, int pauseModeIndex, Integer sessionId, LinkedHashMap extras) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bufferSize = bufferSize;
        this.device = device;
        this.echoCanceller = echoCanceller;
        this.autoGainControl = autoGainControl;
        this.noiseSuppressor = noiseSuppressor;
        this.stereo = stereo;
        this.lowLatency = lowLatency;
        this.hardwareAccelerated = hardwareAccelerated;
        this.profile = profile;
        this.enabled = enabled;
        this.level = level;
        this.sessionId = sessionId;
        this.extras = extras;
        // Index 0 maps to NONE and 2 maps to PAUSE_RESUME. Any other value, such as 1, 3 or -1,
        // maps to PAUSE.
        this.pauseMode = pauseModeIndex != 0 ? pauseModeIndex != 2 ? PauseMode.PAUSE : PauseMode.PAUSE_RESUME : PauseMode.NONE;
        Object found = null;
        EntryList entries = AudioCodec.ENTRIES;
        // Linear search over AudioCodec.ENTRIES that takes the first codec whose key equals
        // codecKey. A null codecKey never matches, because equals(null) is false.
        Iterator it = new EntryIterator(0, entries);
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((AudioCodec) next).key.equals(codecKey)) {
                    found = next;
                    break;
                }
            } else {
                break;
            }
        }
        AudioCodec audioCodec = (AudioCodec) found;
        // An unknown or null key gives AacLc rather than a null codec.
        this.codec = audioCodec == null ? AudioCodec.AacLc : audioCodec;
    }

    /**
     * Builds the copy through the constructor, so the codec is looked up again from its key and
     * the pause mode is derived again from its ordinal.
     */
    public final AudioConfig copy() {
        String codecKey = this.codec.key;
        int sampleRate = this.sampleRate;
        int channels = this.channels;
        int bufferSize = this.bufferSize;
        AudioDeviceInfo device = this.device;
        boolean echoCanceller = this.echoCanceller;
        boolean autoGainControl = this.autoGainControl;
        boolean noiseSuppressor = this.noiseSuppressor;
        boolean stereo = this.stereo;
        boolean lowLatency = this.lowLatency;
        boolean hardwareAccelerated = this.hardwareAccelerated;
        int profile = this.profile;
        boolean enabled = this.enabled;
        int level = this.level;
        // The constructor maps 0 to NONE, 2 to PAUSE_RESUME and everything else to PAUSE. The copy
        // keeps the same mode only when PauseMode's ordinals fit that mapping.
        int ordinal = this.pauseMode.ordinal();
        Integer sessionId = this.sessionId;
        // The extras map and the device are passed as the same references, so the original and the
        // copy share one map.
        LinkedHashMap extras = this.extras;
        return new AudioConfig(this.name, codecKey, sampleRate, channels, bufferSize, device, echoCanceller, autoGainControl, noiseSuppressor, stereo, lowLatency, hardwareAccelerated, profile, enabled, level, ordinal, sessionId, extras);
    }
}
