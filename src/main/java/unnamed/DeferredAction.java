/*
 * A Runnable whose run() chooses one of thirteen jobs by kind. Each job reads arg0 to arg2 as the
 * types it expects and casts them. Kinds 0 and 1 carry out a launcher-icon method call and deliver
 * its result. Kinds 2 and 3 write an exported document and finish the request. Kind 4 removes
 * share-inbox entries, and kind 5 schedules an event on a transport backend. Kinds 6, 7, 10 and
 * the default forward to renderer or media helpers, kinds 8 and 9 handle push messages, and kind
 * 11 reports a load failure. Any throwable from a job is rethrown unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Parcel;
import android.provider.DocumentsContract;

import com.cloudwebrtc.webrtc.GetUserMediaImpl;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object arg0, arg1, arg2;

    /**
     * General constructor. The caller must pass arguments in the order and types that the chosen
     * kind casts them to in run().
     */
    public DeferredAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
    }

    /**
     * Kind 1: the value goes to arg0, the switcher to arg1 and the result to arg2, which is the
     * layout case 1 reads.
     */
    public DeferredAction(LauncherIconSwitcher launcherIconSwitcher, MethodResult methodResult, Serializable serializable) {
        this.kind = 1;
        this.arg1 = launcherIconSwitcher;
        this.arg2 = methodResult;
        this.arg0 = serializable;
    }

    /**
     * Kind 5: the scheduler, target and event go to arg0, arg1 and arg2 for case 5.
     */
    public DeferredAction(EventScheduler scheduler, EventTarget target, RuntimeSupport support, EventRecord event) {
        this.kind = 5;
        this.arg0 = scheduler;
        this.arg1 = target;
        this.arg2 = event;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    MethodCall call = (MethodCall) this.arg0;
                    LauncherIconSwitcher launcherIconSwitcher = (LauncherIconSwitcher) this.arg1;
                    Handler handler = launcherIconSwitcher.mainHandler;
                    MethodResult methodResult = (MethodResult) this.arg2;
                    try {
                        Object result;
                        // "status" answers with the switcher's state map. Any other method name
                        // treats the arguments as the icon name, applies it and returns that name
                        // as the result.
                        if (call.method.equals("status")) {
                            result = launcherIconSwitcher.readState().toMap();
                        } else {
                            String iconName = (String) call.arguments;
                            result = iconName;
                            launcherIconSwitcher.selectIcon(iconName);
                        }
                        // The result is not sent directly. It is wrapped in a kind-1 action and
                        // posted to the switcher's handler, which checks the closed flag before
                        // replying.
                        handler.post(new DeferredAction(launcherIconSwitcher, methodResult, (Serializable) result));
                        return;
                    } catch (Exception e) {
                        // Reading the state is best effort. If that also fails, the error reply
                        // carries a null state.
                        Map state = null;
                        try {
                            state = launcherIconSwitcher.readState().toMap();
                        } catch (Exception ignored) {
                        }
                        // An IconException supplies its own code and message. Any other
                        // exception is reported as "icon_failed" with a fixed message.
                        boolean isIconError = e instanceof IconException;
                        handler.post(new IconErrorReply(launcherIconSwitcher, methodResult, isIconError ? ((IconException) e).code : "icon_failed", isIconError ? e.getMessage() : "Le lanceur Android n’a pas pu changer l’icône.", state, 0));
                        return;
                    }
                case 1:
                    LauncherIconSwitcher switcher = (LauncherIconSwitcher) this.arg1;
                    MethodResult result = (MethodResult) this.arg2;
                    Object value = this.arg0;
                    // The value is delivered only while the closed flag is false. When the flag
                    // is set, nothing is sent.
                    if (!switcher.closed.get()) {
                        result.success(value);
                        return;
                    }
                    return;
                case 2:
                    DocumentExporter exporter = (DocumentExporter) this.arg0;
                    Uri uri = (Uri) this.arg1;
                    ExportRequest request = (ExportRequest) this.arg2;
                    try {
                        // On success the request is reported with "selected" and the given uri.
                        exporter.writeTo(uri, request.content);
                        exporter.report(request, uri, "selected");
                        return;
                    } catch (Exception failure) {
                        try {
                            // A failed write removes the document at that uri. Errors from the
                            // delete are ignored so that the error reply still goes out.
                            DocumentsContract.deleteDocument(exporter.context.getContentResolver(), uri);
                        } catch (Exception ignored) {
                        }
                        // The error is posted as a kind-3 action, so its message callback runs
                        // only if this request is still the active one when the action runs.
                        exporter.handler.post(new DeferredAction(exporter, request, new BoundAction(0, request, "Impossible d’enregistrer le fichier à cet emplacement."), 3));
                        return;
                    }
                case 3:
                    DocumentExporter downloads = (DocumentExporter) this.arg0;
                    ExportRequest download = (ExportRequest) this.arg1;
                    Callback callback = (Callback) this.arg2;
                    // Requests are compared by reference. If a newer request has replaced this
                    // one, the callback is dropped. activeRequest is cleared before the callback
                    // runs.
                    if (downloads.activeRequest == download) {
                        downloads.activeRequest = null;
                        callback.invoke();
                        return;
                    }
                    return;
                case 4:
                    ShareInbox queue = (ShareInbox) this.arg0;
                    String id = (String) this.arg1;
                    MethodResult reply = (MethodResult) this.arg2;
                    JSONArray pending = queue.loadPending();
                    Handler mainHandler = queue.handler;
                    JSONArray remaining = new JSONArray();
                    ArrayList matches = new ArrayList();
                    int length = pending.length();
                    // Splits the pending list by id. Example: pending entries with ids a, b, a and
                    // id a give remaining [b] and two matches.
                    for (int i = 0; i < length; i++) {
                        JSONObject entry = pending.getJSONObject(i);
                        if (Intrinsics.areEqual(entry.optString("id"), id)) {
                            matches.add(entry);
                        } else {
                            remaining.put(entry);
                        }
                    }
                    // The taken entries' files are deleted only after the shortened list is committed.
                    // If the commit fails, nothing is deleted and the reply is posted with 1 instead
                    // of 0.
                    if (queue.prefs.edit().putString("pending", remaining.toString()).commit()) {
                        Iterator it = matches.iterator();
                        while (it.hasNext()) {
                            queue.deleteFiles((JSONObject) it.next());
                        }
                        mainHandler.post(new ReplyAction(reply, 0));
                        return;
                    }
                    mainHandler.post(new ReplyAction(reply, 1));
                    return;
                case 5:
                    EventScheduler scheduler = (EventScheduler) this.arg0;
                    EventTarget target = (EventTarget) this.arg1;
                    // The backend name is read from the target before the event is decorated.
                    String backendName = target.backendName;
                    EventRecord event = (EventRecord) this.arg2;
                    scheduler.getClass();
                    Logger logger = EventScheduler.LOGGER;
                    try {
                        EventBackend backend = scheduler.backends.getBackend(backendName);
                        // An unregistered backend only logs a warning, and the event is dropped.
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            return;
                        }
                        EventRecord decorated = ((TransportBackend) backend).decorate(event);
                        // The decorated event, not the original, is persisted under the
                        // scheduler's guard.
                        scheduler.guard.runCritical(new ScheduledPersist(scheduler, target, decorated, 0));
                        return;
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        return;
                    }
                case 6:
                    EglRenderer.takeFrameListener((EglRenderer) this.arg0, (CountDownLatch) this.arg1, (EglRenderer.FrameListener) this.arg2);
                    return;
                case 7:
                    EglRenderer.takeRenderListener((EglRenderer) this.arg0, (CountDownLatch) this.arg1, (EglRenderer.RenderListener) this.arg2);
                    return;
                case 8:
                    FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.arg0;
                    Intent intent = (Intent) this.arg1;
                    CompletionSource completion = (CompletionSource) this.arg2;
                    // The finally block sets the completion result even when handleIntent throws,
                    // and the exception still propagates after that.
                    try {
                        firebaseMessagingService.handleIntent(intent);
                        return;
                    } finally {
                        completion.setResult(null);
                    }
                case 9:
                    PushMessage pushMessage = (PushMessage) this.arg0;
                    Context context = (Context) this.arg1;
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.arg2;
                    try {
                        // Only messages with a notification are stored before routing.
                        if (pushMessage.getNotification() != null) {
                            PushMessageStore.getInstance().store(pushMessage);
                        }
                        // In the foreground the message goes to the in-process feed, which is
                        // created on first use. In the background it is marshalled into an intent
                        // for the background service.
                        if (ResourceUtils.isAppForeground(context)) {
                            if (PushMessageFeed.instance == null) {
                                PushMessageFeed.instance = new PushMessageFeed();
                            }
                            PushMessageFeed.instance.post(pushMessage);
                            return;
                        }
                        Intent serviceIntent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                        Parcel parcel = Parcel.obtain();
                        pushMessage.writeToParcel(parcel, 0);
                        serviceIntent.putExtra("notification", parcel.marshall());
                        BaseBundle data = pushMessage.data;
                        // google.original_priority is checked first, then google.priority. Only
                        // "high" asks for high-priority processing.
                        String priority = data.getString("google.original_priority");
                        if (priority == null) {
                            priority = data.getString("google.priority");
                        }
                        FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context, serviceIntent, "high".equals(priority));
                        return;
                    } finally {
                        // The broadcast's pending result is finished on every path, including when
                        // an exception is thrown.
                        pendingResult.finish();
                    }
                case 10:
                    GetUserMediaImpl.handleRequestResult((GetUserMediaImpl) this.arg0, (Integer) this.arg1, (Runnable) this.arg2);
                    return;
                case 11:
                    LoaderHost host = (LoaderHost) this.arg0;
                    LoadRequest loadRequest = (LoadRequest) this.arg1;
                    LoadResult loadResult = (LoadResult) this.arg2;
                    LoadController controller = host.controller;
                    Throwable error = ((LoadFailure) loadResult).error;
                    // These getClass() calls fail fast with a NullPointerException if the
                    // controller, request or error is null.
                    controller.getClass();
                    loadRequest.getClass();
                    error.getClass();
                    LoadSession session = controller.current;
                    // A failure is ignored unless it belongs to the current session's request.
                    if (session == null || loadRequest != session.request) {
                        return;
                    }
                    // current is cleared before finish is called, so a later failure for the same
                    // request returns early at the check above.
                    controller.current = null;
                    LoadController.finish(controller, session, false, error, new BoundAction(2, controller, error), 2);
                    return;
                // Handles kind 12 and any other value outside 0 to 11.
                default:
                    VideoFileRenderer.renderFrame((VideoFileRenderer) this.arg0, (VideoFrame.I420Buffer) this.arg1, (VideoFrame) this.arg2);
                    return;
            }
        } catch (Throwable t) {
            // Checked exceptions (such as JSONException) propagate unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Because the cast to T is erased, the original throwable is rethrown without wrapping. The
     * RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
