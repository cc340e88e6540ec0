/*
 * Wires the native side of the app in a fixed order. onCreate builds one BinaryMessenger first,
 * then the icon switcher, the exporter, the share inbox and the invite Request. It gives the
 * download, share and invite channels TaskHandlers of kinds 1, 2 and 3. Intents reach handleIntent
 * both at first creation and through onNewIntent. onActivityResult finishes a save whose place the
 * user picked, and onDestroy stops the three components' executors.
 */
package ch.scserv.sc_serv_native;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.BinaryMessenger;
import unnamed.BoundAction;
import unnamed.DeferredAction;
import unnamed.DocumentExporter;
import unnamed.ExportRequest;
import unnamed.MethodChannel;
import unnamed.InviteFormat;
import unnamed.LauncherIconSwitcher;
import unnamed.Request;
import unnamed.ShareInbox;
import unnamed.SharedContentHandler;
import unnamed.TaskHandler;

/**
 * The app's activity: registers the channels the Dart side calls (app icon, download, share,
 * invite) on its BinaryMessenger, and takes shares (SEND, SEND_MULTIPLE) and invite links
 * (VIEW scserv://invite/&lt;id&gt;) from its intents.
 */
public class MainActivity extends Activity {
    public BinaryMessenger messenger;
    public LauncherIconSwitcher iconSwitcher;
    public DocumentExporter exporter;
    public ShareInbox inbox;
    public Request invites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before anything else, because the icon switcher and all three channels take it.
        messenger = new BinaryMessenger();
        iconSwitcher = new LauncherIconSwitcher(this, messenger);
        exporter = new DocumentExporter(this);
        new MethodChannel(messenger, "sc_serv/download").addListener(new TaskHandler(1, exporter));
        // Kept in a local because the same channel goes both to the inbox and to its own listener
        // registration.
        MethodChannel shareChannel = new MethodChannel(messenger, "sc_serv/share");
        inbox = new ShareInbox(this, shareChannel);
        shareChannel.addListener(new TaskHandler(2, inbox));
        // An invite id is accepted only if it has 8 to 64 letters, digits, underscores or hyphens.
        // handleIntent reads this format back as invites.third.
        invites = new Request(this, getSharedPreferences("invites", MODE_PRIVATE), new InviteFormat("[A-Za-z0-9_-]{8,64}"));
        new MethodChannel(messenger, "sc_serv/invite").addListener(new TaskHandler(3, invites));
        // A recreated activity gets its first intent again: it was handled already.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the latest share or link and not
        // the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * SEND carries at most one stream URI and SEND_MULTIPLE a list; either may carry only text,
     * which leaves uris empty. Any other action, or a VIEW without data, is ignored.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
            List<Uri> uris = new ArrayList<>();
            if (Intent.ACTION_SEND.equals(action)) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    uris.add(uri);
                }
            } else if (intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                // The null check is needed because ArrayList.addAll throws NullPointerException on
                // a null collection.
                uris.addAll(intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
            }
            String type = intent.getType();
            // Null text and type become empty strings, and the share is handled off the main
            // thread on the inbox's executor.
            inbox.executor.execute(new SharedContentHandler(text == null ? "" : text.toString(), uris, type == null ? "" : type, inbox));
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            // An invite link's last path segment is the invite id.
            String id = intent.getData().getLastPathSegment();
            // An id that fails the pattern, for example "abc" with 3 characters, is dropped
            // without notice. No check for an id that is already pending is made here.
            if (id != null && ((InviteFormat) invites.third).pattern.matcher(id).matches()) {
                // The whole list is rewritten as a JSON array under "pending". commit writes at
                // once, so the id is stored before handleIntent returns.
                List pending = invites.loadPending();
                pending.add(id);
                ((SharedPreferences) invites.second).edit().putString("pending", new JSONArray(pending).toString()).commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one save is tracked at a time, so the result is matched to exporter.activeRequest
        // and not to anything carried in data.
        ExportRequest request = exporter.activeRequest;
        // 43151: the document picker of a download (below API 29).
        if (requestCode != 43151 || request == null) {
            return;
        }
        // A cancelled picker, or a result without data, yields null here.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uri != null) {
            // Writing to the chosen document runs on the exporter's worker thread as
            // DeferredAction kind 2.
            exporter.executor.execute(new DeferredAction(exporter, uri, request, 2));
        } else {
            // With no place chosen, the request fails at once on this thread, which is the main
            // thread for activity callbacks. BoundAction kind 0 answers download_failed with the
            // message.
            new DeferredAction(exporter, request, new BoundAction(0, request, "Aucun emplacement n’a été choisi."), 3).run();
        }
    }

    @Override
    protected void onDestroy() {
        // Answers still to come are not sent, and no new save starts. The worker threads end once
        // the tasks already queued have run.
        iconSwitcher.closed.set(true);
        // Set before the executors shut down, so a task still queued can see that the activity is
        // gone.
        exporter.destroyed = true;
        iconSwitcher.executor.shutdown();
        exporter.executor.shutdown();
        inbox.executor.shutdown();
        super.onDestroy();
    }
}
