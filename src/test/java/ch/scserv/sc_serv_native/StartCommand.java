package ch.scserv.sc_serv_native;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppStorage;
import unnamed.MethodCall;
import unnamed.MethodResult;

/**
 * The start command: starts MainActivity under Robolectric and plays the Dart side.
 * <pre>mvn -q test -Dtest=StartCommand -Dcalls=example/calls.txt [-Dintent=...]</pre>
 * calls: one call a line, "channel method [arguments as JSON]"; JSON objects become Maps, arrays
 * Lists, a string "base64:..." becomes byte[]; empty lines and lines starting with # are skipped.
 * intent (optional, given to MainActivity at its start): "text:Some text" (SEND text/plain),
 * "images:/a.png,/b.png" (SEND or SEND_MULTIPLE of image/*, content URIs served by Images), or a URI
 * such as scserv://invite/abcdefgh12 (VIEW).
 * Prints "-> call", "<- reply" for each call and "=> channel method arguments" for each message
 * sent to the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
    /** Serves the file at the URI's path: content://sc_serv.test/<path>. */
    public static class Images extends ContentProvider {
        public boolean onCreate() { return true; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Keeps the reply to one call, as value and as printed text. */
    public static class Answer extends MethodResult {
        public volatile String text;
        public volatile Object value;
        public Answer() { super(null); }
        public void success(Object r) { value = r; text = "success " + json(r); }
        public void error(String c, String m, Object d) { value = d; text = "error " + c + " " + m + " " + json(d); }
        public void notImplemented() { text = "notImplemented"; }
    }

    public static Answer send(AppStorage s, String channel, String method, Object args) {
        Answer a = new Answer();
        s.call(channel, new MethodCall(method, args), a);
        return a;
    }

    /** Runs the main looper (and lets the executors run) until the answer arrives, 5 s at most. */
    public static Answer await(Answer a) throws Exception {
        for (int i = 0; i < 500 && a.text == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a;
    }

    public static Uri image(String path) { return Uri.parse("content://sc_serv.test" + new File(path).getAbsolutePath()); }

    static String json(Object v) { return (v instanceof String ? JSONObject.quote((String) v) : String.valueOf(JSONObject.wrap(v))).replace("\\/", "/"); }

    static Object value(Object j) throws JSONException {
        if (j instanceof JSONObject o) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) { String n = k.next(); m.put(n, value(o.get(n))); }
            return m;
        }
        if (j instanceof JSONArray a) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(value(a.get(i)));
            return l;
        }
        if (j instanceof String s && s.startsWith("base64:")) return Base64.getDecoder().decode(s.substring(7));
        return j == JSONObject.NULL ? null : j;
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(Images.class, "sc_serv.test");
        String given = System.getProperty("intent", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (given.startsWith("text:")) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, given.substring(5));
        } else if (given.startsWith("images:")) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String p : given.substring(7).split(",")) uris.add(image(p));
            intent = uris.size() == 1 ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                    : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setType("image/*");
        } else if (!given.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(given));
        }
        AppStorage storage = Robolectric.buildActivity(MainActivity.class, intent).setup().get().storage;
        int shown = 0;
        List<String> lines = new ArrayList<>(Files.readAllLines(new File(System.getProperty("calls")).toPath()));
        lines.add("");
        for (String line : lines) {
            String[] p = line.trim().split(" ", 3);
            if (p.length > 1 && !p[0].startsWith("#")) {
                System.out.println("-> " + line.trim());
                Object args = p.length > 2 ? value(new JSONTokener(p[2]).nextValue()) : null;
                System.out.println("<- " + await(send(storage, p[0], p[1], args)).text);
            } else {
                await(new Answer()); // a pause of 5 s at the end lets late messages arrive
            }
            for (; shown < storage.sent.size(); shown++) {
                System.out.println("=> " + storage.sent.get(shown).getFirst() + " " + storage.sent.get(shown).getSecond().method + " " + json(storage.sent.get(shown).getSecond().arguments));
            }
        }
    }
}
