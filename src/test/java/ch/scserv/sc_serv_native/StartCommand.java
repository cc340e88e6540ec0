/*
 * Runs MainActivity under Robolectric and replays a file of channel calls as the Dart side would,
 * printing each call, its reply and every message the app sends. Each call is awaited by pumping
 * the main looper before the next line runs.
 */
package ch.scserv.sc_serv_native;

import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.*;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import unnamed.BinaryMessenger;
import unnamed.MethodCall;
import unnamed.MethodResult;

/**
 * Starts MainActivity under Robolectric and plays the Dart side:
 * {@code mvn -q test -Dtest=StartCommand -Dcalls=example/calls.txt [-Dintent=...]}
 * calls: a line each, "channel method [arguments as JSON]" (objects: Map, arrays: List, numbers: Double;
 * "base64:..." in an argument map: bytes); # starts a comment. intent: "text:Some text" (SEND),
 * "images:a.png,b.png" (SEND_MULTIPLE, served by Images) or a URI, e.g. scserv://invite/abcdefgh12 (VIEW).
 * Prints "-> call", "<- reply" and "=> message to the Dart side".
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
    /** Serves content://sc_serv.test/file-path (a concrete provider: only openFile is its own). */
    public static class Images extends SearchRecentSuggestionsProvider {
        public boolean onCreate() { return true; }
        /**
         * The URI's path is opened as an absolute file path, read-only; the requested mode is
         * ignored.
         */
        public ParcelFileDescriptor openFile(Uri u, String m) throws java.io.FileNotFoundException { return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.MODE_READ_ONLY); }
    }

    /** The reply to one call, as printed text (and value). */
    public static class Answer extends MethodResult {
        /**
         * Volatile and written last in success, so once await sees it, value is visible too.
         */
        public volatile String text;
        public Object value;
        public Answer() { super(null); }
        public void success(Object r) { value = r; text = "success " + json(r); }
        public void error(String c, String m, Object d) { text = "error " + c + " " + m + " " + json(d); }
        public void notImplemented() { text = "notImplemented"; }
    }

    /**
     * Strings are quoted, other values go through JSONObject.wrap (null prints as null), and
     * escaped slashes are undone so paths and URIs read plainly.
     */
    static String json(Object v) { return (v instanceof String ? JSONObject.quote((String) v) : String.valueOf(JSONObject.wrap(v))).replace("\\/", "/"); }

    public static ActivityController<MainActivity> start(Intent i) {
        // Registered before the activity starts so image URIs in the launch intent resolve.
        Robolectric.setupContentProvider(Images.class, "sc_serv.test");
        return Robolectric.buildActivity(MainActivity.class, i).setup();
    }

    public static Answer send(BinaryMessenger s, String channel, String method, Object args) {
        Answer a = new Answer();
        s.call(channel, new MethodCall(method, args), a);
        return a;
    }

    /** Runs the main looper until the answer arrives (5 s at most). */
    public static Answer await(Answer a) throws Exception {
        // At most 500 rounds of idling the main looper then sleeping 10 ms, stopping as soon as a
        // reply sets text.
        for (int i = 0; i < 500 && a.text == null; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static Uri image(String path) { return Uri.parse("content://sc_serv.test" + new File(path).getAbsolutePath()); }

    @Test
    public void run() throws Exception {
        String given = System.getProperty("intent", "");
        // No property gives a null intent; any other value without "text:" becomes a VIEW intent,
        // which the images case below replaces.
        Intent intent = given.startsWith("text:") ? new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, given.substring(5))
                : given.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(given));
        if (given.startsWith("images:")) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                    new ArrayList<>(Arrays.stream(given.substring(7).split(",")).map(StartCommand::image).toList()));
        }
        BinaryMessenger messenger = start(intent).get().messenger;
        List<String> lines = new ArrayList<>(Files.readAllLines(new File(System.getProperty("calls")).toPath()));
        lines.add(null); // at the end, 5 s for late messages
        int shown = 0;
        for (String line : lines) {
            // At most three parts, so JSON arguments containing spaces stay whole; blank and
            // one-word lines are skipped.
            String[] p = line == null ? new String[0] : line.trim().split(" ", 3);
            if (p.length > 1 && !p[0].startsWith("#")) {
                Object args = p.length > 2 ? new Gson().fromJson(p[2], Object.class) : null;
                // Only top-level map values are decoded; nested base64 strings stay as text.
                if (args instanceof Map m) m.replaceAll((k, v) -> v instanceof String s && s.startsWith("base64:") ? Base64.getDecoder().decode(s.substring(7)) : v);
                System.out.println("-> " + line.trim() + "\n<- " + await(send(messenger, p[0], p[1], args)).text);
            } else if (line == null) {
                // Never answered, so this idles the looper the full 5 s, letting late messages
                // print below.
                await(new Answer());
            }
            // shown counts printed messages, so each pass prints only what was sent since the last
            // line.
            for (; shown < messenger.sent.size(); shown++) {
                MethodCall m = messenger.sent.get(shown).getSecond();
                System.out.println("=> " + messenger.sent.get(shown).getFirst() + " " + m.method + " " + json(m.arguments));
            }
        }
    }
}
