package unnamed;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver.PendingResult;
import android.content.Intent;
import android.os.*;
import com.google.firebase.messaging.FirebaseMessagingService;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Object> out = new ArrayList<>();

    static PushMessage msg(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return new PushMessage(b);
    }

    void receive(PushMessage m, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        PendingResult p = new PendingResult(0, null, null, 0, false, false, null, 0, 0);
        new DeferredAction(m, app, p, 9).run();
        assertTrue(shadowOf(p).getFuture().isDone());
    }

    static Task task(boolean ok, Object value) {
        CompletionSource s = new CompletionSource();
        if (ok) s.setResult(value); else s.setException((Exception) value);
        return s.task;
    }

    @Test public void foregroundPushIsStoredAndFed() {
        PushMessage note = msg("gcm.n.title", "Hi"), data = msg("k", "v");
        PushMessageFeed.instance = null;
        receive(note, IMPORTANCE_FOREGROUND);
        PushMessageFeed.instance.observers.add(out::add);
        receive(data, IMPORTANCE_FOREGROUND);
        assertEquals(List.of(data), out);
        List<PushMessage> stored = PushMessageStore.getInstance().messages;
        assertTrue(stored.contains(note) && !stored.contains(data));
    }

    @Test public void backgroundPushGoesToServiceWithPriority() {
        String o = "google.original_priority", p = "google.priority";
        String[][] cases = {{p, "high"}, {o, "normal", p, "high"}, {o, "high", p, "normal"}};
        for (int i = 0; i < 3; i++) {
            receive(msg(cases[i]), IMPORTANCE_CACHED);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(i == 0 || i == 2, started.getBooleanExtra("high_priority", false));
            byte[] bytes = started.getByteArrayExtra("notification");
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Bundle back = PushMessage.CREATOR.createFromParcel(parcel).data;
            assertEquals(cases[i][1], back.getString(cases[i][0]));
        }
    }

    @Test public void servicePathCompletesEvenWhenHandlingThrows() {
        FirebaseMessagingService service = new FirebaseMessagingService() {
            public void onMessageReceived(Bundle d) { out.add(d.getString("k")); }
        };
        CompletionSource done = new CompletionSource(), failed = new CompletionSource();
        new DeferredAction(service, new Intent().putExtra("k", "v"), done, 8).run();
        assertEquals(List.of("v"), out);
        assertTrue(done.task.isSuccessful());
        assertThrows(NullPointerException.class, () -> new DeferredAction(service, new Intent(), failed, 8).run());
        assertTrue(failed.task.isSuccessful());
    }

    @Test public void taskOutcomesReachTheResult() {
        MethodResult result = new MethodResult(null) {
            public void success(Object r) { out.add(r); }
            public void error(String c, String m, Object d) { out.addAll(Arrays.asList(c, m, d)); }
        };
        for (Task t : List.of(task(true, "tok"), task(false, new IOException("boom")), task(false, null)))
            t.addOnCompleteListener(new TaskHandler(new MessagingPlugin(), result));
        assertEquals(Arrays.asList("tok", "firebase_messaging", "boom", Map.of("code", "unknown", "message", "boom"),
                "firebase_messaging", null, Map.of("code", "unknown", "message", "An unknown error has occurred.")), out);
    }

    @Test public void fidConflictClearsCacheAndRetries() {
        FidManager manager = new FidManager(new InstallationsClient(new FidStore(new File(app.getFilesDir(), "fid"))));
        Object old = manager.requestToken().getResult();
        TaskHandler retry = new TaskHandler(0, manager);
        Task other = task(false, new IOException("SERVICE_NOT_AVAILABLE"));
        assertSame(other, retry.retryOnFidConflict(other));
        assertEquals(old, manager.requestToken().getResult());
        Task fresh = (Task) retry.retryOnFidConflict(task(false, new IOException("FID_ALREADY_USED: x")));
        assertNotEquals(old, fresh.getResult());
    }

    @Test public void tokenResultValueSemantics() {
        TokenResult a = new TokenResult(5, "t", 1);
        assertEquals(a, new TokenResult(5, "t", 1));
        assertEquals(a.hashCode(), new TokenResult(5, "t", 1).hashCode());
        assertEquals(new TokenResult(5, null, 0), new TokenResult(5, null, 0));
        for (TokenResult b : new TokenResult[] {new TokenResult(5, "t", 0), new TokenResult(6, "t", 1), new TokenResult(5, null, 1)})
            assertFalse(a.equals(b) || b.equals(a));
        assertEquals("TokenResult{token=t, tokenExpirationTimestamp=5, responseCode=OK}", a.toString());
        assertTrue(new TokenResult(0, null, 0).toString().endsWith("=null}"));
    }

    @Test public void keyEventReply() throws Exception {
        TaskHandler reply = new TaskHandler(0, new TaskHandler(0, new Callback() {
            public void onResult(boolean handled) { out.add(handled); }
        }));
        for (String json : new String[] {"{\"handled\":true}", "{\"handled\":false}", null, "{}"})
            reply.reply(json == null ? null : new JSONObject(json));
        assertEquals(List.of(true, false, false, false), out);
    }

    @Test public void onCompleteKinds() {
        List<Result> resumed = new ArrayList<>();
        IOException boom = new IOException();
        Task ok = task(true, "v");
        for (Task t : List.of(ok, task(false, boom), task(false, null)))
            t.addOnCompleteListener(new TaskHandler(7, (ResultContinuation) resumed::add));
        assertEquals("v", resumed.get(0).value);
        assertSame(boom, ((ExceptionWrapper) resumed.get(1).value).exception);
        assertEquals("Unknown error", ((ExceptionWrapper) resumed.get(2).value).exception.getMessage());
        Intent intent = new Intent();
        WakefulIntents.acquire(app, intent);
        new TaskHandler(16, intent).onComplete(ok);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        CompletionHolder holder = new CompletionHolder();
        new TaskHandler(17, holder).onComplete(ok);
        assertTrue(holder.signal.isDone());
        ScheduledFuture<?> f = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new TaskHandler(4, f).onComplete(ok);
        assertTrue(f.isCancelled());
    }
}
