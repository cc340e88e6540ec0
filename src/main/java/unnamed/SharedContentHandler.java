package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 0 imports shared text and images into a JSON entry and queues it. Kinds 1, 2 and others
 * forward a result to the given target.
 */
public final class SharedContentHandler implements Runnable {
    public final int kind;
    public final Object target;
    public final String firstText;
    public final String secondText;
    public final Object extra;

    public SharedContentHandler(String text, List uris, String mimeType, ShareInbox inbox) {
        this.kind = 0;
        this.firstText = text;
        this.target = uris;
        this.secondText = mimeType;
        this.extra = inbox;
    }

    /**
     * Used for kinds 1, 2 and above. The meaning of each argument depends on the kind.
     */
    public SharedContentHandler(Object obj, String str, String str2, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.firstText = str;
        this.secondText = str2;
        this.extra = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.kind;
            Object obj = this.target;
            Object obj2 = this.extra;
            String str = this.firstText;
            String str2 = this.secondText;
            switch (i) {
                case 0: {
                    List uris = (List) obj;
                    ShareInbox context = (ShareInbox) obj2;
                    File dir = context.dir;
                    // A UUID without dashes, used as the prefix of every file name for this share.
                    String messageId = StringUtils.replace(UUID.randomUUID().toString(), "-", "");
                    JSONObject create = new JSONObject().put("id", messageId).put("createdAt", System.currentTimeMillis());
                    JSONArray files = new JSONArray();
                    create.put("files", files);
                    try {
                        if (str.length() > 2000) {
                            throw new IllegalArgumentException("Le texte partagé dépasse 2 000 caractères.");
                        }
                        if (uris.size() > 5) {
                            throw new IllegalArgumentException("Partagez au maximum cinq images à la fois.");
                        }
                        if (!str2.equals("text/plain") && !str2.startsWith("image/")) {
                            throw new IllegalArgumentException("Ce type de partage n’est pas pris en charge.");
                        }
                        int index = 0;
                        for (Object item : uris) {
                            int number = index + 1;
                            Uri uri = (Uri) item;
                            // Only content URIs with a non-empty authority are accepted. Any other
                            // scheme is rejected.
                            if (!Intrinsics.areEqual(uri.getScheme(), "content")) {
                                throw new IllegalArgumentException("Seules les images partagées avec autorisation Android sont acceptées.");
                            }
                            String authority = uri.getAuthority();
                            if (authority == null || authority.length() == 0) {
                                throw new IllegalArgumentException("Seules les images partagées avec autorisation Android sont acceptées.");
                            }
                            // Copy into a temporary .part file, then rename it with the detected image extension.
                            File partial = new File(dir, messageId + "-" + index + ".part");
                            // A leftover .part file for this id and index aborts the whole share.
                            if (partial.exists()) {
                                throw new IllegalArgumentException("Partage déjà présent.");
                            }
                            try {
                                InputStream input = context.context.getContentResolver().openInputStream(uri);
                                try {
                                    if (input == null) {
                                        throw new IllegalArgumentException("Impossible de lire cette image. Partagez-la à nouveau.");
                                    }
                                    FileOutputStream output = new FileOutputStream(partial);
                                    try {
                                        long j = 0;
                                        // Copies in 16 KiB reads.
                                        byte[] buffer = new byte[16384];
                                        while (true) {
                                            int count = input.read(buffer);
                                            if (count < 0) {
                                                break;
                                            }
                                            j += (long) count;
                                            // 8388608 = 8 × 1024 × 1024. The copy stops at the
                                            // first read that passes 8 MiB. An empty stream is
                                            // rejected after the loop.
                                            if (j > 8388608) {
                                                throw new IllegalArgumentException("Chaque image doit faire au maximum 8 Mo.");
                                            }
                                            output.write(buffer, 0, count);
                                        }
                                        if (j <= 0) {
                                            throw new IllegalArgumentException("L’image partagée est vide.");
                                        }
                                    } catch (Throwable error) {
                                        CloseableUtils.closeFinally(output, error);
                                        throw error;
                                    }
                                    output.close();
                                } catch (Throwable error) {
                                    CloseableUtils.closeFinally(input, error);
                                    throw error;
                                }
                                input.close();
                                // The type is taken from the first bytes of the copy, not from the
                                // MIME type. headerCount may be below 12 for short files.
                                byte[] header = new byte[12];
                                FileInputStream headerInput = new FileInputStream(partial);
                                int headerCount;
                                try {
                                    headerCount = headerInput.read(header);
                                } catch (Throwable error) {
                                    CloseableUtils.closeFinally(headerInput, error);
                                    throw error;
                                }
                                headerInput.close();
                                String extension = CommonUtils.detectImageExtension(headerCount, header);
                                if (extension == null) {
                                    throw new IllegalArgumentException("Image non compatible : utilisez JPEG, PNG, GIF ou WebP.");
                                }
                                File finalFile = new File(dir, messageId + "-" + index + "." + extension);
                                // Never overwrites. An existing target, or a rename that fails,
                                // aborts the share.
                                if (finalFile.exists() || !partial.renameTo(finalFile)) {
                                    throw new IllegalArgumentException("Impossible de préparer l’image.");
                                }
                                // Files on disk use the 0-based index; the displayed name uses the
                                // 1-based number. For example, <id>-0.png is shown as
                                // image-partagee-1.png.
                                files.put(new JSONObject().put("path", finalFile.getAbsolutePath()).put("name", "image-partagee-" + number + "." + extension).put("size", finalFile.length()));
                            } finally {
                                // Deletes the .part file only if it resolves inside dir. After a
                                // successful rename it no longer exists.
                                if (Intrinsics.areEqual(partial.getCanonicalFile().getParentFile(), dir.getCanonicalFile())) {
                                    partial.delete();
                                }
                            }
                            index = number;
                        }
                        // At least one image or some non-blank text is required.
                        if (files.length() <= 0 && StringsKt.isBlank(str)) {
                            throw new IllegalArgumentException("Aucun contenu partageable reçu.");
                        }
                        create.put("text", str);
                    } catch (Exception exception2) {
                        // The files copied up to the failure are deleted. The entry is then
                        // reduced to no files, empty text and an error message.
                        context.deleteFiles(create);
                        create.put("files", new JSONArray()).put("text", "");
                        String errorMessage = exception2.getMessage();
                        create.put("error", errorMessage == null ? "Impossible de recevoir ce partage." : errorMessage);
                    }
                    // The queue holds at most four entries. A fifth is not queued; its files are
                    // deleted and result 0 is posted.
                    JSONArray pending = context.loadPending();
                    Handler handler = context.handler;
                    if (pending.length() >= 4) {
                        context.deleteFiles(create);
                        handler.post(new ShareResultTask(context, 0));
                        return;
                    }
                    pending.put(create);
                    // commit writes synchronously. Its result chooses between result 2 (queued)
                    // and result 1 (not stored, its files deleted).
                    if (context.prefs.edit().putString("pending", pending.toString()).commit()) {
                        handler.post(new ShareResultTask(context, 2));
                        return;
                    } else {
                        context.deleteFiles(create);
                        handler.post(new ShareResultTask(context, 1));
                        return;
                    }
                }
                case 1:
                    AnyThreadResult.sendError((AnyThreadResult) obj, str, str2, obj2);
                    return;
                case 2:
                    AnyThreadSink.sendError((AnyThreadSink) obj, str, str2, obj2);
                    return;
                default:
                    ((MethodResult) ((MethodResult) obj).delegate).error(str, str2, obj2);
                    return;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
