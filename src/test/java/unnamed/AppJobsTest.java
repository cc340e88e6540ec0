package unnamed;

import static ch.scserv.sc_serv_native.StartCommand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.*;
import ch.scserv.sc_serv_native.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The app icon, download, share and invite channels, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    static final String I = "sc_serv/app_icon", S = "sc_serv/share", V = "sc_serv/invite", OK = "success null";
    ActivityController<MainActivity> c;
    MainActivity a;

    @Before public void setUp() { a = (c = start(null)).get(); }

    @After public void reset() { sdk(35); }

    void sdk(int v) { ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", v); }

    String call(String ch, String m, Object args) throws Exception { return await(send(a.messenger, ch, m, args)).text; }

    String state(String icon) { return "success {\"enabled\":[\"" + icon + "\"],\"visible\":[\"" + icon + "\"],\"unconfirmed\":false}"; }

    @Test public void iconStatusAndSwitch() throws Exception {
        assertEquals(state("midnight"), call(I, "status", null));
        assertEquals("success \"ocean\"", call(I, "set", "ocean"));
        assertEquals(state("ocean"), call(I, "status", null));
        assertEquals("success \"ocean\"", call(I, "set", "ocean"));
        assertTrue(call(I, "set", "nope").startsWith("error invalid_icon") && call(I, "set", 5).startsWith("error invalid_icon"));
        assertEquals("notImplemented", call(I, "reset", null));
        sdk(32);
        assertEquals("success \"violet\"", call(I, "set", "violet"));
        assertEquals(state("violet"), call(I, "status", null));
    }

    @Test public void iconErrors() throws Exception {
        a.getPackageManager().setApplicationEnabledSetting(a.getPackageName(), 2, 0);
        assertTrue(call(I, "status", null).startsWith("error icon_unavailable"));
        Answer late = send(a.messenger, I, "status", null);
        a.iconSwitcher.closed.set(true);
        assertNull(await(late).text);
        c.destroy();
        assertTrue(a.iconSwitcher.executor.isShutdown() && a.exporter.executor.isShutdown() && a.inbox.executor.isShutdown());
    }

    Answer save(String name, String type) {
        return send(a.messenger, "sc_serv/download", "saveDownload", Map.of("bytes", name.getBytes(), "fileName", name, "mimeType", type));
    }

    String saved(String name, String type) throws Exception {
        Map r = (Map) await(save(name, type)).value;
        assertEquals(name, new String(a.getContentResolver().openInputStream(Uri.parse((String) r.get("uri"))).readAllBytes()));
        return r.get("fileName") + " " + r.get("mimeType") + "|";
    }

    @Test public void downloads() throws Exception {
        String x = "x".repeat(115);
        assertEquals("a_b__c_.PDF application/pdf|" + x + ".jpeg image/jpeg|" + x + "xxxxx application/octet-stream|"
                + "telechargement-exemple text/plain|", saved("  ..a/b\u0007:c*.PDF. . ", "") + saved(x + "xxxxxx.jpeg", "")
                + saved(x + "xxxxxx.verylongextension", "bad type") + saved("...", " Text/Plain; charset=utf-8"));
        assertTrue(await(save("", "")).text.startsWith("error download_invalid"));
    }

    @Test public void downloadsThroughPicker() throws Exception {
        sdk(28);
        File f = File.createTempFile("img", null);
        String out = "";
        for (Intent i : new Intent[] {new Intent().setData(Uri.fromFile(f)), new Intent().setData(Uri.fromFile(new File(f, "x"))), null}) {
            Answer r = save("a.txt", "");
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CREATE_DOCUMENT + "error download_busy", picker.getAction() + await(save("b", "")).text.substring(0, 19));
            shadowOf(a).receiveResult(picker, i == null ? 0 : -1, i);
            out += await(r).text.replaceAll("\\{.*\"location\":|(\\S+ \\S+ \\S+).*", "$1") + "|";
        }
        assertEquals("a.txt", Files.readString(f.toPath()));
        shadowOf(a.getApplication()).checkActivities(true);
        assertEquals("success \"selected\"}|error download_failed Impossible|error download_failed Aucun|error download_failed Le sélecteur",
                out + await(save("a.txt", "")).text.substring(0, 34));
    }

    Uri file(String bytes) throws Exception { return image(Files.write(Files.createTempFile("img", null), bytes.getBytes("ISO-8859-1")).toString()); }

    /** Shares, peeks, acknowledges: "error:text files count-in-folder|". */
    String share(String type, String text, Uri... uris) throws Exception {
        Intent i = new Intent(uris.length > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text);
        if (uris.length > 1) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(uris)));
        else if (uris.length == 1) i.putExtra(Intent.EXTRA_STREAM, uris[0]);
        c.newIntent(i);
        Map e = (Map) await(send(a.messenger, S, "peek", null)).value;
        String s = e.get("error") + ":" + e.get("text");
        for (Map f : (List<Map>) e.get("files")) s += " " + new File((String) f.get("path")).getName().replace((String) e.get("id"), "") + " " + f.get("name") + " " + f.get("size");
        s += " " + a.inbox.dir.list().length + "|";
        assertEquals(OK, call(S, "acknowledge", Map.of("id", e.get("id"))));
        return s;
    }

    @Test public void shares() throws Exception {
        assertEquals(OK, call(S, "peek", null));
        assertEquals("null:Bonjour 0|null: -0.png image-partagee-1.png 9 -1.jpg image-partagee-2.jpg 3 -2.webp image-partagee-3.webp 12 -3.gif image-partagee-4.gif 6 4|",
                share("text/plain", "Bonjour") + share("image/*", null, file("\u0089PNG\r\n\u001a\n."), file("\u00ff\u00d8\u00ff"), file("RIFF....WEBP"), file("GIF89a")));
        a.inbox.prefs.edit().putString("pending", "[{},{},{},{}]").commit();
        c.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "t"));
        call(S, "peek", null);
        assertEquals("[queued, queued, full]4", a.messenger.sent.stream().map(m -> m.getSecond().arguments).toList() + "" + a.inbox.loadPending().length());
        assertTrue(call(S, "acknowledge", Map.of("id", "ABC")).startsWith("error invalid_share"));
        File f = File.createTempFile("img", null);
        String id = "a".repeat(32);
        a.inbox.prefs.edit().putString("pending", "[{'id':'" + id + "'},{'id':'b'},{'id':'" + id + "','files':[{'path':'" + f + "'}]}]").commit();
        assertEquals(OK, call(S, "acknowledge", Map.of("id", id)));
        assertEquals("[{\"id\":\"b\"}]" + false, a.inbox.prefs.getString("pending", "") + f.exists());
    }

    @Test public void shareRules() throws Exception {
        Uri png = file("\u0089PNG\r\n\u001a\n.");
        assertEquals("Le texte partagé 0|Partagez au maximum 0|Ce type de 0|Seules les images 0|L’image partagée est 0|Chaque image doit 0|Image non compatible 0|",
                (share("text/plain", "x".repeat(2001)) + share("image/png", null, png, png, png, png, png, png) + share("application/pdf", "t")
                + share("image/png", null, Uri.parse("file:///a.png")) + share("image/png", null, file("")) + share("image/png", null, file("x".repeat(8388609)))
                + share("image/*", null, png, file("hello"))).replaceAll("(\\S+ \\S+ \\S+)[^|]*( \\d+\\|)", "$1$2"));
    }

    @Test public void invites() throws Exception {
        a = (c = start(new Intent(Intent.ACTION_VIEW, Uri.parse("scserv://invite/abcdefgh12")))).get();
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("scserv://invite/bad!")));
        assertEquals("success \"abcdefgh12\"", call(V, "peek", null));
        assertTrue(call(V, "acknowledge", "bad!").startsWith("error invalid_invite"));
        assertEquals(OK, call(V, "acknowledge", "abcdefgh12"));
        assertEquals(OK, call(V, "peek", null));
    }
}
