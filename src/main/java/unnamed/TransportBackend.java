/*
 * Holds the encoders and read timeout for sending log batches, and decorates events with device
 * details before they are sent.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;

/**
 * Sends log request batches over HTTP (TaskHandler.execute does the request) with the encoders of
 * its holder, and adds device details to the events it takes.
 */
public final class TransportBackend implements EventBackend {
    public final EncoderHolder encoderHolder;
    public final int readTimeout;

    public TransportBackend(EncoderHolder encoderHolder, int readTimeout) {
        this.encoderHolder = encoderHolder;
        this.readTimeout = readTimeout;
    }

    /**
     * A copy of the event whose metadata also holds the SDK level and the device model.
     */
    public EventRecord decorate(EventRecord event) {
        // A new map, so the caller's event keeps its metadata; existing "sdk-version" or "model"
        // entries are overwritten.
        HashMap metadata = new HashMap(event.metadata);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        // Name and payload are carried over unchanged.
        return new EventRecord(event.backendName, event.payload, metadata);
    }
}
