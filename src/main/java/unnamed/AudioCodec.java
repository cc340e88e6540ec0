/*
 * Lists the recording codecs, each with the string key it is known by. ENTRIES exposes the
 * constants as a read-only EntryList in declaration order.
 */
package unnamed;

/**
 * The codecs a recording can use, each named by its key.
 */
public enum AudioCodec {
    AacLc("aacLc"),
    AacEld("aacEld"),
    AacHe("aacHe"),
    AmrNb("amrNb"),
    AmrWb("amrWb"),
    Opus("opus"),
    Flac("flac"),
    Pcm16bits("pcm16bits"),
    Wav("wav");

    public static final EntryList ENTRIES = new EntryList(values());
    public final String key;

    AudioCodec(String key) {
        this.key = key;
    }
}
