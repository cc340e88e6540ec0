/*
 * Tests push-message handling under Robolectric. DeferredAction kind 9 reads the app's process
 * importance for a received PushMessage. In the foreground it hands the message to PushMessageFeed
 * observers or keeps it in PushMessageStore; otherwise it starts a service with the parcelled
 * message and a priority flag, and it finishes the broadcast's PendingResult either way. Further
 * tests cover the Firebase service path, Task outcomes reaching a MethodResult, the FID-conflict
 * retry, TokenResult equality, key-event replies and the TaskHandler completion kinds.
 */
package unnamed;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import com.google.firebase.messaging.FirebaseMessagingService;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Object> out = new ArrayList<>();

    /**
     * kv must hold an even number of strings, read as key then value.
     */
    static PushMessage msg(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return new PushMessage(b);
    }

    /**
     * Makes the app's only running process foreground or cached before the action runs, then
     * checks that the PendingResult was finished.
     */
    void receive(PushMessage m, boolean foreground) {
        var info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = foreground ? IMPORTANCE_FOREGROUND : IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        var p = new BroadcastReceiver.PendingResult(0, null, null, 0, false, false, null, 0, 0);
        new DeferredAction(m, app, p, 9).run();
        assertTrue(shadowOf(p).getFuture().isDone());
    }

    static Task task(boolean ok, Object value) {
        CompletionSource s = new CompletionSource();
        // A failed task may carry a null exception, which drives the unknown-error paths.
        if (ok) s.setResult(value); else s.setException((Exception) value);
        return s.task;
    }

    @Test public void foregroundPushIsFed() {
        PushMessage note = msg("gcm.n.title", "Hi"), data = msg("k", "v");
        // The first message arrives before any observer exists and ends up in PushMessageStore;
        // the second reaches the observer and is not stored.
        receive(note, true);
        PushMessageFeed.instance.observers.add(out::add);
        receive(data, true);
        assertEquals(List.of(data), out);
        var stored = PushMessageStore.getInstance().messages;
        assertTrue(stored.contains(note) && !stored.contains(data));
    }

    @Test public void backgroundPushStartsService() {
        String o = "google.original_priority", p = "google.priority";
        // high_priority follows the first key of each case, so google.original_priority decides
        // over google.priority when both are present.
        for (String[] c : new String[][] {{p, "high"}, {o, "normal", p, "high"}, {o, "high", p, "normal"}}) {
            receive(msg(c), false);
            Intent s = shadowOf(app).getNextStartedService();
            assertEquals(c[1].equals("high"), s.getBooleanExtra("high_priority", false));
            byte[] b = s.getByteArrayExtra("notification");
            // The message travels as a marshalled Parcel in the notification extra, and reading it
            // back must give the same value.
            Parcel in = Parcel.obtain();
            in.unmarshall(b, 0, b.length);
            in.setDataPosition(0);
            assertEquals(c[1], PushMessage.CREATOR.createFromParcel(in).data.getString(c[0]));
        }
    }

    @Test public void servicePathAlwaysCompletes() {
        var service = new FirebaseMessagingService() {
            public void onMessageReceived(Bundle d) { out.add(d.getString("k")); throw new RuntimeException(); }
        };
        var done = new CompletionSource();
        // run() completes the CompletionSource even though onMessageReceived throws, and the
        // exception still propagates.
        assertThrows(RuntimeException.class, () -> new DeferredAction(service, new Intent().putExtra("k", "v"), done, 8).run());
        assertEquals(List.of("v"), out);
        assertTrue(done.task.isSuccessful());
    }

    @Test public void taskOutcomesReachResult() {
        // success receives the value; error receives a code, a message and a details map.
        var result = new MethodResult(null) {
            public void success(Object r) { out.add(r); }
            public void error(String c, String m, Object d) { out.addAll(Arrays.asList(c, m, d)); }
        };
        for (Task t : List.of(task(true, "tok"), task(false, new Exception("boom")), task(false, null)))
            t.addOnCompleteListener(new TaskHandler(new MessagingPlugin(), result));
        // A failure with a null exception reports a null message, with the generic text in
        // details.
        assertEquals("[tok, firebase_messaging, boom, {code=unknown, message=boom}, firebase_messaging, null, "
                + "{code=unknown, message=An unknown error has occurred.}]", out.toString());
    }

    @Test public void fidConflictRetry() {
        var m = new FidManager(new InstallationsClient(new FidStore(app.getFileStreamPath("fid"))));
        Object old = m.requestToken().getResult();
        var retry = new TaskHandler(0, m);
        Task other = task(false, new Exception("SERVICE_NOT_AVAILABLE"));
        // A failure without FID_ALREADY_USED comes back as the same task; a FID conflict is
        // retried and yields a token different from the earlier one.
        assertSame(other, retry.retryOnFidConflict(other));
        Task fresh = (Task) retry.retryOnFidConflict(task(false, new Exception("FID_ALREADY_USED: x")));
        assertNotEquals(old, fresh.getResult());
    }

    @Test public void tokenResultValues() {
        TokenResult a = new TokenResult(5, "t", 1), n = new TokenResult(5, null, 0);
        // Equality covers all three fields and allows a null token; changing any one field breaks
        // it, and both directions are checked.
        assertTrue(a.equals(new TokenResult(5, "t", 1)) && n.equals(new TokenResult(5, null, 0)));
        assertEquals(a.hashCode(), new TokenResult(5, "t", 1).hashCode());
        for (TokenResult b : new TokenResult[] {new TokenResult(5, "t", 0), new TokenResult(6, "t", 1), n})
            assertFalse(a.equals(b) || b.equals(a));
        assertEquals("TokenResult{token=t, tokenExpirationTimestamp=5, responseCode=OK}", a.toString());
    }

    @Test public void keyEventReply() throws Exception {
        var reply = new TaskHandler(0, new TaskHandler(0, new Callback() {
            public void onResult(boolean handled) { out.add(handled); }
        }));
        // A null reply and a reply without handled both report false.
        reply.reply(null);
        for (String json : new String[] {"{\"handled\":true}", "{\"handled\":false}", "{}"})
            reply.reply(new JSONObject(json));
        assertEquals(List.of(false, true, false, false), out);
    }

    @Test public void onCompleteKinds() {
        List<Result> r = new ArrayList<>();
        Exception boom = new Exception();
        Task ok = task(true, "v");
        for (Task t : List.of(ok, task(false, boom), task(false, null)))
            t.addOnCompleteListener(new TaskHandler(7, (ResultContinuation) r::add));
        assertEquals("v", r.get(0).value);
        assertSame(boom, ((ExceptionWrapper) r.get(1).value).exception);
        assertEquals("Unknown error", ((ExceptionWrapper) r.get(2).value).exception.getMessage());
        Intent intent = new Intent();
        // Kinds 16, 17 and 4 each clean up on completion: they release the wake lock taken for the
        // intent, complete the holder's signal and cancel the hour-long scheduled future.
        WakefulIntents.acquire(app, intent);
        var holder = new CompletionHolder();
        var f = new ScheduledThreadPoolExecutor(1).schedule(() -> { }, 1, TimeUnit.HOURS);
        new TaskHandler(16, intent).onComplete(ok);
        new TaskHandler(17, holder).onComplete(ok);
        new TaskHandler(4, f).onComplete(ok);
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld() && holder.signal.isDone() && f.isCancelled());
    }
}
