/*
 * Coordinates the saving of downloads. One worker thread does the writing, a main-looper Handler
 * delivers the answers, and activeRequest names the one save whose answers are still sent. Workers
 * such as Dispatch kind 0 call writeTo and then report. report builds the answer map and posts it
 * to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves downloads from the Dart side, one at a time: into Downloads (API 29+) or into a document the
 * user picks.
 */
public final class DocumentExporter {
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    public final ExecutorService executor;
    /** The save in progress; only its answers are sent. */
    public ExportRequest activeRequest;
    /** Set when the activity is destroyed: no new save starts. */
    public volatile boolean destroyed;

    public DocumentExporter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.handler = new Handler(Looper.getMainLooper());
        // One worker thread, so saves run one after another in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
    }

    public void writeTo(Uri uri, byte[] content) throws IOException {
        try (OutputStream output = context.getContentResolver().openOutputStream(uri, "w")) {
            // A null stream becomes an IOException, so callers see a single kind of failure.
            // try-with-resources closes the stream even when write throws.
            if (output == null) {
                throw new IOException("No stream for " + uri);
            }
            output.write(content);
        }
    }

    /**
     * Answers the request, if still the active one, with where its bytes went.
     */
    public void report(ExportRequest request, Uri uri, String location) {
        // Insertion order fixes the key order of the answer: uri, fileName, mimeType, location.
        LinkedHashMap<String, Object> report = new LinkedHashMap<>();
        report.put("uri", uri.toString());
        report.put("fileName", request.fileName);
        report.put("mimeType", request.mimeType);
        report.put("location", location);
        handler.post(new DeferredAction(this, request, new BoundAction(1, request, report), 3));
    }
}
