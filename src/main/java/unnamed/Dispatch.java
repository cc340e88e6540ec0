/*
 * Runs one channel job on a worker thread, chosen by kind. Kind 0 inserts a hidden MediaStore
 * Downloads item, writes the bytes, clears IS_PENDING and reports the uri. If any step fails, it
 * deletes the item and posts a download_failed answer to the main thread. Any other kind reads the
 * inbox's pending JSON array and posts its first entry, converted to maps and lists, or null when
 * the array is empty.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background work of a channel, chosen by kind. Kind 0 writes a download into MediaStore Downloads
 * (exporter, request); kind 1 answers a share peek with the oldest pending entry (inbox, result).
 */
public final class Dispatch implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public Dispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DocumentExporter exporter = (DocumentExporter) first;
                ExportRequest request = (ExportRequest) second;
                ContentResolver resolver = exporter.context.getContentResolver();
                Uri uri = null;
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, request.fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, request.mimeType);
                    // IS_PENDING 1 keeps the item hidden from other apps until the write has
                    // finished.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                    uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    // insert can return null; throwing here sends that case to the same failure
                    // path.
                    if (uri == null) {
                        throw new IllegalStateException("MediaStore insert failed");
                    }
                    exporter.writeTo(uri, request.content);
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // The item becomes visible only after all its bytes are written.
                    resolver.update(uri, values, null, null);
                    exporter.report(request, uri, "downloads");
                } catch (Exception e) {
                    // A partly written item is removed.
                    if (uri != null) {
                        try {
                            // A failed delete is ignored, so the error answer is still sent.
                            resolver.delete(uri, null, null);
                        } catch (Exception ignored) {
                        }
                    }
                    // The answer goes through the main-thread handler as DeferredAction kind 3,
                    // wrapping BoundAction kind 0.
                    exporter.handler.post(new DeferredAction(exporter, request, new BoundAction(0, request, "Impossible d’enregistrer le fichier dans Téléchargements."), 3));
                }
                return;
            }
            // Every kind other than 0 is treated as a share peek; this code only reads the list.
            default: {
                ShareInbox inbox = (ShareInbox) first;
                MethodResult result = (MethodResult) second;
                JSONArray pending = inbox.loadPending();
                Object head = pending.length() > 0 ? toValue(pending.opt(0)) : null;
                // head is computed before posting, so the JSON conversion stays off the main
                // thread.
                inbox.handler.post(() -> result.success(head));
            }
        }
    }

    /**
     * A JSON value as the Dart side receives it: objects become maps, arrays lists.
     */
    private static Object toValue(Object json) {
        // Converts recursively: for example {"a":[1,null]} becomes a map from "a" to the list [1,
        // null], with JSONObject.NULL turned into Java null.
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            // LinkedHashMap keeps the keys in the order that keys() returns them.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
