/*
 * Immutable value holding six audio settings: speakerphone and stay-awake flags, plus content
 * type, usage, focus and mode integers. It compares and hashes by all six fields, can be copied
 * field for field, and turns its usage and content type into an Android AudioAttributes.
 */
package unnamed;

import android.media.AudioAttributes;

import java.util.Objects;

public final class AudioContext {
    public final int audioFocus;
    public final int audioMode;
    public final int contentType;
    public final boolean speakerphoneOn;
    public final boolean stayAwake;
    public final int usageType;

    public AudioContext(boolean isSpeakerphoneOn, boolean stayAwake, int contentType, int usageType, int audioFocus, int audioMode) {
        this.speakerphoneOn = isSpeakerphoneOn;
        this.stayAwake = stayAwake;
        this.contentType = contentType;
        this.usageType = usageType;
        this.audioFocus = audioFocus;
        this.audioMode = audioMode;
    }

    /**
     * Builds a new instance with every field taken from ac, so the result equals ac but is a
     * different object; a null ac throws NullPointerException when its fields are read.
     */
    public static AudioContext copyOf(AudioContext ac) {
        return new AudioContext(ac.speakerphoneOn, ac.stayAwake, ac.contentType, ac.usageType, ac.audioFocus, ac.audioMode);
    }

    /**
     * Only usage and content type reach the attributes; the speakerphone, stay-awake, focus and
     * mode fields are not part of them.
     */
    public AudioAttributes toAudioAttributes() {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.usageType).setContentType(this.contentType).build();
        Objects.requireNonNull(attributes);
        return attributes;
    }

    /**
     * Requires another AudioContext with all six fields matching; null and other types fail the
     * instanceof check and give false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioContext)) {
            return false;
        }
        AudioContext audioContext = (AudioContext) obj;
        return this.speakerphoneOn == audioContext.speakerphoneOn && this.stayAwake == audioContext.stayAwake && this.contentType == audioContext.contentType && this.usageType == audioContext.usageType && this.audioFocus == audioContext.audioFocus && this.audioMode == audioContext.audioMode;
    }

    /**
     * Hashes the same six fields that equals compares, so equal instances get equal hash codes.
     */
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(this.speakerphoneOn), Boolean.valueOf(this.stayAwake), Integer.valueOf(this.contentType), Integer.valueOf(this.usageType), Integer.valueOf(this.audioFocus), Integer.valueOf(this.audioMode));
    }

    public String toString() {
        return "AudioContextAndroid(isSpeakerphoneOn=" + this.speakerphoneOn + ", stayAwake=" + this.stayAwake + ", contentType=" + this.contentType + ", usageType=" + this.usageType + ", audioFocus=" + this.audioFocus + ", audioMode=" + this.audioMode + ")";
    }
}
