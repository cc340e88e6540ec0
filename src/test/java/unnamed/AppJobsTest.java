package unnamed;

import static ch.scserv.sc_serv_native.StartCommand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import ch.scserv.sc_serv_native.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    static final String I = "sc_serv/app_icon", D = "sc_serv/download", S = "sc_serv/share", V = "sc_serv/invite";
    ActivityController<MainActivity> c;
    MainActivity a;

    void start(Intent i) {
        Robolectric.setupContentProvider(Images.class, "sc_serv.test");
        a = (c = Robolectric.buildActivity(MainActivity.class, i)).setup().get();
    }

    String call(String ch, String m, Object args) throws Exception { return await(send(a.storage, ch, m, args)).text; }

    String state(String icon) { return "success {\"enabled\":[\"" + icon + "\"],\"visible\":[\"" + icon + "\"],\"unconfirmed\":false}"; }

    void sdk(int v) { ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", v); }

    @After public void restore() { sdk(35); }

    @Test public void statusThroughChannel() throws Exception {
        start(null);
        assertEquals(state("midnight"), call(I, "status", null));
    }

    @Test public void iconSwitch() throws Exception {
        start(null);
        assertEquals("success \"ocean\"", call(I, "set", "ocean"));
        assertEquals(state("ocean"), call(I, "status", null));
        assertEquals("success \"ocean\"", call(I, "set", "ocean"));
        assertTrue(call(I, "set", "nope").startsWith("error invalid_icon"));
        assertTrue(call(I, "set", 5).startsWith("error invalid_icon"));
        assertEquals("notImplemented", call(I, "reset", null));
        sdk(32);
        assertEquals("success \"violet\"", call(I, "set", "violet"));
        assertEquals(state("violet"), call(I, "status", null));
    }

    @Test public void iconErrors() throws Exception {
        start(null);
        Answer late = send(a.storage, I, "status", null);
        a.iconSwitcher.running.set(true);
        a.iconSwitcher.executor.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(late.text);
        a.iconSwitcher.running.set(false);
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.name = "x.Other";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(a.getPackageName()), other);
        String t = call(I, "set", "ocean");
        assertTrue(t, t.startsWith("error icon_unconfirmed") && t.endsWith("\"unconfirmed\":true}"));
        a.getPackageManager().setApplicationEnabledSetting(a.getPackageName(), 2, 0);
        assertTrue(call(I, "status", null).startsWith("error icon_unavailable"));
    }

    Answer save(String name, String type) {
        return send(a.storage, D, "saveDownload", Map.of("bytes", "hi".getBytes(), "fileName", name, "mimeType", type));
    }

    String saved(String name, String type) throws Exception {
        Map r = (Map) await(save(name, type)).value;
        assertEquals("hi", new String(a.getContentResolver().openInputStream(Uri.parse((String) r.get("uri"))).readAllBytes()));
        return r.get("fileName") + " " + r.get("mimeType") + " " + r.get("location");
    }

    @Test public void downloads() throws Exception {
        start(null);
        String x = "x".repeat(115);
        assertEquals("a_b__c_.PDF application/pdf downloads", saved("  ..a/b\u0007:c*.PDF. . ", ""));
        assertEquals(x + ".jpeg image/jpeg downloads", saved(x + "xxxxxxxxxxxxxxx.jpeg", ""));
        assertEquals(x + "xxxxx application/octet-stream downloads", saved(x + "xxxxxxxxxxxxxxx.verylongextension", ""));
        assertEquals("telechargement-exemple text/plain downloads", saved("...", " Text/Plain; charset=utf-8"));
        assertEquals("a.bin2 application/octet-stream downloads", saved("a.bin2", "bad type"));
        assertTrue(call(D, "saveDownload", Map.of("bytes", new byte[0])).startsWith("error download_invalid"));
    }

    @Test public void downloadsThroughPicker() throws Exception {
        start(null);
        sdk(28);
        File f = File.createTempFile("saved", ".txt");
        String[] results = {"RESULT", "write", "cancel"};
        Intent[] chosen = {new Intent().setData(Uri.fromFile(f)), new Intent().setData(Uri.fromFile(new File(f, "no"))), null};
        for (int i = 0; i < 3; i++) {
            Answer r = save("a.txt", "");
            IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CREATE_DOCUMENT + " 43151 a.txt", picker.intent.getAction() + " " + picker.requestCode + " " + picker.intent.getStringExtra(Intent.EXTRA_TITLE));
            if (i == 0) assertTrue(call(D, "saveDownload", Map.of("bytes", new byte[1])).startsWith("error download_busy"));
            shadowOf(a).receiveResult(picker.intent, chosen[i] == null ? 0 : -1, chosen[i]);
            results[i] = await(r).text;
        }
        assertTrue(results[0], results[0].endsWith("\"location\":\"selected\"}"));
        assertEquals("hi", Files.readString(f.toPath()));
        assertTrue(results[1].startsWith("error download_failed Impossible d’enregistrer le fichier à cet emplacement."));
        assertTrue(results[2].startsWith("error download_failed Aucun emplacement"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(await(save("a.txt", "")).text.startsWith("error download_failed Le sélecteur"));
    }
}
