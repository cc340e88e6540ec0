/*
 * Holds what share handling needs: a single-thread executor for storage work, a main-looper
 * Handler for answers to the Dart side, a "shared" folder under the files dir for image copies,
 * and private preferences holding the pending list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share inbox: received shares wait as JSON entries in the "pending" list of its preferences,
 * their images as files in dir, until the Dart side acknowledges them.
 */
public final class ShareInbox {
    public final Context context;
    public final MethodChannel channel;
    public final ExecutorService executor;
    public final Handler handler;
    public final File dir;
    public final SharedPreferences prefs;

    public ShareInbox(Context context, MethodChannel channel) {
        this.context = context;
        this.channel = channel;
        // One thread, so storage tasks run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
        this.handler = new Handler(Looper.getMainLooper());
        this.dir = new File(context.getFilesDir(), "shared");
        // Created at construction so later writes can assume the folder exists.
        dir.mkdirs();
        this.prefs = context.getSharedPreferences("share_inbox", Context.MODE_PRIVATE);
    }

    /**
     * The pending entries, oldest first; a list that cannot be read holds nothing.
     */
    public JSONArray loadPending() {
        try {
            return new JSONArray(prefs.getString("pending", "[]"));
        } catch (JSONException e) {
            // Malformed stored JSON yields an empty list rather than an error.
            return new JSONArray();
        }
    }

    /**
     * Deletes the files that entry lists: the entry will not keep them.
     */
    public void deleteFiles(JSONObject entry) {
        JSONArray files = entry.optJSONArray("files");
        // An entry without a "files" array is skipped, as are non-object items; a delete that
        // fails is ignored.
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file != null) {
                new File(file.optString("path")).delete();
            }
        }
    }
}
