/*
 * Runnable that either receives shared content or forwards an error, chosen by kind. Kind 0
 * validates the shared text and image URIs, copies each image from its content URI into the inbox
 * directory, names it by its detected image type, records files and text in a JSON entry, appends
 * that entry to a pending queue in shared preferences and posts a result code to the inbox
 * handler. Kinds 1 and 2 pass a code, a message and details to sendError of a result or a sink,
 * and any other kind calls error on the target's delegate. Any throwable from run, checked or not,
 * is rethrown as is.
 */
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

public final class SharedContentHandler implements Runnable {
    public final int kind;
    public final Object target;
    public final String firstText;
    public final String secondText;
    public final Object extra;

    /**
     * Builds a kind 0 task: text is the shared text, uris the image URIs and mimeType the type of
     * the share.
     */
    public SharedContentHandler(String text, List uris, String mimeType, ShareInbox inbox) {
        this.kind = 0;
        this.firstText = text;
        this.target = uris;
        this.secondText = mimeType;
        this.extra = inbox;
    }

    public SharedContentHandler(Object target, String firstText, String secondText, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstText = firstText;
        this.secondText = secondText;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int kind = this.kind;
            Object target = this.target;
            Object extra = this.extra;
            String firstText = this.firstText;
            String secondText = this.secondText;
            switch (kind) {
                case 0: {
                    List uris = (List) target;
                    ShareInbox inbox = (ShareInbox) extra;
                    File dir = inbox.dir;
                    // The UUID without dashes names the entry and prefixes every file it owns, so
                    // files of different shares get different names.
                    String messageId = StringUtils.replace(UUID.randomUUID().toString(), "-", "");
                    JSONObject entry = new JSONObject().put("id", messageId).put("createdAt", System.currentTimeMillis());
                    JSONArray files = new JSONArray();
                    entry.put("files", files);
                    try {
                        if (firstText.length() > 2000) {
                            throw new IllegalArgumentException("Le texte partagé dépasse 2 000 caractères.");
                        }
                        if (uris.size() > 5) {
                            throw new IllegalArgumentException("Partagez au maximum cinq images à la fois.");
                        }
                        if (!secondText.equals("text/plain") && !secondText.startsWith("image/")) {
                            throw new IllegalArgumentException("Ce type de partage n’est pas pris en charge.");
                        }
                        int index = 0;
                        for (Object item : uris) {
                            int number = index + 1;
                            Uri uri = (Uri) item;
                            // Only content URIs with a non-empty authority are read; every other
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
                            // An existing .part file with this name stops the share instead of
                            // being overwritten.
                            if (partial.exists()) {
                                throw new IllegalArgumentException("Partage déjà présent.");
                            }
                            try {
                                InputStream input = inbox.context.getContentResolver().openInputStream(uri);
                                try {
                                    if (input == null) {
                                        throw new IllegalArgumentException("Impossible de lire cette image. Partagez-la à nouveau.");
                                    }
                                    FileOutputStream output = new FileOutputStream(partial);
                                    try {
                                        long copied = 0;
                                        byte[] buffer = new byte[16384];
                                        // Copies in 16384-byte chunks and counts bytes as they
                                        // arrive, so an oversized stream fails as soon as it
                                        // passes 8388608 bytes instead of being written in full;
                                        // with full reads, the 513th read is the one that crosses
                                        // the limit.
                                        while (true) {
                                            int count = input.read(buffer);
                                            if (count < 0) {
                                                break;
                                            }
                                            copied += (long) count;
                                            if (copied > 8388608) {
                                                throw new IllegalArgumentException("Chaque image doit faire au maximum 8 Mo.");
                                            }
                                            output.write(buffer, 0, count);
                                        }
                                        // A stream that ends before its first byte is rejected as
                                        // empty.
                                        if (copied <= 0) {
                                            throw new IllegalArgumentException("L’image partagée est vide.");
                                        }
                                    } catch (Throwable error) {
                                        // On failure each stream is closed through closeFinally
                                        // together with the pending error, and that error is
                                        // rethrown.
                                        CloseableUtils.closeFinally(output, error);
                                        throw error;
                                    }
                                    output.close();
                                } catch (Throwable error) {
                                    CloseableUtils.closeFinally(input, error);
                                    throw error;
                                }
                                input.close();
                                // Only the first 12 bytes are read to detect the image type;
                                // headerCount is at least 1 here because empty copies were
                                // rejected, and may be under 12 for tiny files.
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
                                // A null extension means the header matched no supported image
                                // type.
                                if (extension == null) {
                                    throw new IllegalArgumentException("Image non compatible : utilisez JPEG, PNG, GIF ou WebP.");
                                }
                                File finalFile = new File(dir, messageId + "-" + index + "." + extension);
                                // Fails if the final name already exists or renameTo returns
                                // false; the name reuses index, so it is unique within this share.
                                if (finalFile.exists() || !partial.renameTo(finalFile)) {
                                    throw new IllegalArgumentException("Impossible de préparer l’image.");
                                }
                                // Display names count from 1 while file names count from 0, so the
                                // second PNG is stored as messageId-1.png and listed as
                                // image-partagee-2.png.
                                files.put(new JSONObject().put("path", finalFile.getAbsolutePath()).put("name", "image-partagee-" + number + "." + extension).put("size", finalFile.length()));
                            } finally {
                                // Deletes the .part file whether it was renamed away or left by a
                                // failure, but only when its canonical parent is the inbox
                                // directory itself.
                                if (Intrinsics.areEqual(partial.getCanonicalFile().getParentFile(), dir.getCanonicalFile())) {
                                    partial.delete();
                                }
                            }
                            index = number;
                        }
                        // No images together with blank text is an error, so every kind 0 entry
                        // ends with an image, text or an error message.
                        if (files.length() <= 0 && StringsKt.isBlank(firstText)) {
                            throw new IllegalArgumentException("Aucun contenu partageable reçu.");
                        }
                        entry.put("text", firstText);
                    } catch (Exception failure) {
                        // The files copied up to the failure are deleted. The entry is then
                        // reduced to no files, empty text and an error message.
                        inbox.deleteFiles(entry);
                        // The error message defaults to a fixed text when the exception has none.
                        entry.put("files", new JSONArray()).put("text", "");
                        String errorMessage = failure.getMessage();
                        entry.put("error", errorMessage == null ? "Impossible de recevoir ce partage." : errorMessage);
                    }
                    // The queue holds at most four entries. A fifth is not queued; its files are
                    // deleted and result 0 is posted.
                    JSONArray pending = inbox.loadPending();
                    Handler handler = inbox.handler;
                    if (pending.length() >= 4) {
                        inbox.deleteFiles(entry);
                        handler.post(new ShareResultTask(inbox, 0));
                        return;
                    }
                    // The entry is appended in memory first; nothing is stored until commit.
                    pending.put(entry);
                    // commit writes synchronously. Its result chooses between result 2 (queued)
                    // and result 1 (not stored, its files deleted).
                    if (inbox.prefs.edit().putString("pending", pending.toString()).commit()) {
                        handler.post(new ShareResultTask(inbox, 2));
                        return;
                    } else {
                        inbox.deleteFiles(entry);
                        handler.post(new ShareResultTask(inbox, 1));
                        return;
                    }
                }
                case 1:
                    // Kinds 1 and 2 hand the two strings and extra on unchanged; the target type
                    // decides which sendError receives them.
                    AnyThreadResult.sendError((AnyThreadResult) target, firstText, secondText, extra);
                    return;
                case 2:
                    AnyThreadSink.sendError((AnyThreadSink) target, firstText, secondText, extra);
                    return;
                default:
                    ((MethodResult) ((MethodResult) target).delegate).error(firstText, secondText, extra);
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws the original throwable; the throw statement only marks
            // this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so run needs no throws clause for
        // checked exceptions.
        throw (T) thrown;
    }
}
