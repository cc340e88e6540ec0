package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

public final class TaskHandler implements CallHandler, ReplyCallback, TaskContinuation, InstanceFactory, GuardedSection, CompletionListener, VideoSink {
   public final int type;
   public final Object target;

   public TaskHandler(MessagingPlugin plugin, MethodResult result) {
      this.type = 9;
      this.target = result;
   }

   public TaskHandler(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onComplete(Task task) {
      int type = this.type;
      String message = null;
      Object target = this.target;
      switch (type) {
         case 7: {
            ResultContinuation continuation = (ResultContinuation)target;
            if (task.isSuccessful()) {
               Object value = task.getResult();
               continuation.resumeWith(new Result(value));
            } else {
               Exception exception = task.getException();
               Exception failure = exception == null ? new Exception("Unknown error") : exception;
               ExceptionWrapper wrapper = new ExceptionWrapper(failure);
               continuation.resumeWith(new Result(wrapper));
            }
            break;
         }
         case 9: {
            MethodResult result = (MethodResult)target;
            if (task.isSuccessful()) {
               result.success(task.getResult());
            } else {
               Throwable error = task.getException();
               if (error != null) {
                  message = error.getMessage();
               }

               HashMap<String, Object> details = new HashMap<>();
               details.put("code", "unknown");
               if (error != null) {
                  details.put("message", error.getMessage());
               } else {
                  details.put("message", "An unknown error has occurred.");
               }

               result.error("firebase_messaging", message, details);
            }
            break;
         }
         case 16:
            WakefulIntents.complete((Intent)target);
            break;
         case 17:
            ((CompletionHolder)target).signal.complete(null);
            break;
         default:
            ((ScheduledFuture)target).cancel(false);
      }
   }

   @Override
   public final Object clearLogState() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 13: {
            EventStore store = ((EventHolder)target).store;
            SQLiteDatabase database = store.getDatabase();
            database.beginTransaction();

            try {
               database.compileStatement("DELETE FROM log_event_dropped").execute();
               database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         }
         default: {
            UploadRestorer restorer = (UploadRestorer)target;

            for (EventRecord event : (Iterable<EventRecord>)((EventStore)restorer.store).fetch(new Logs(2))) {
               ((Request)restorer.scheduler).schedule(event, 1, false);
            }

            return null;
         }
      }
   }

   @Override
   public final Object createInstance() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 5: {
            Constructor constructor = (Constructor)target;
            Object instance = null;

            try {
               instance = constructor.newInstance(null);
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e);
            } catch (InvocationTargetException e) {
               Logs.fail("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
               Logs.fail(
                  "Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                  e
               );
            }

            return instance;
         }
         default: {
            Class instanceType = (Class)target;

            try {
               return Constructors.allocator.newInstance(instanceType);
            } catch (Exception e) {
               throw new RuntimeException(
                  "Unable to create instance of "
                     + instanceType
                     + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                  e
               );
            }
         }
      }
   }

   public HttpResponse execute(Request request) throws IOException {
      TransportBackend backend = (TransportBackend)this.target;
      URL url = (URL)request.first;
      String tag = TransportLog.tag("CctTransportBackend");
      if (Log.isLoggable(tag, 4)) {
         Log.i(tag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String)request.third;
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      try (
         OutputStream outputStream = connection.getOutputStream();
         OutputStream stream = new GZIPOutputStream(outputStream)
      ) {
         EncoderHolder holder = backend.encoderHolder;
         LogRequestBatch batch = (LogRequestBatch)request.second;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         EncoderConfig config = (EncoderConfig)holder.config;
         JsonValueWriter jsonWriter = new JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
         jsonWriter.add(batch);
         jsonWriter.finish();
         jsonWriter.writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new HttpResponse(500, null, 0L);
      } catch (EncodingException | IOException e) {
         TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new HttpResponse(400, null, 0L);
      }

      int responseCode = connection.getResponseCode();
      String statusTag = TransportLog.tag("CctTransportBackend");
      if (Log.isLoggable(statusTag, 4)) {
         Log.i(statusTag, String.format("Status Code: %d", responseCode));
      }

      TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Redirects carry the new target in the Location header
      if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
         String location = connection.getHeaderField("Location");
         return new HttpResponse(responseCode, new URL(location), 0L);
      }

      if (responseCode != 200) {
         return new HttpResponse(responseCode, null, 0L);
      }

      try (
         InputStream inputStream = connection.getInputStream();
         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream
      ) {
         long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
         return new HttpResponse(responseCode, null, waitMillis);
      }
   }

   @Override
   public final Object retryOnFidConflict(Task task) {
      FidManager manager = (FidManager)this.target;
      if (!task.isSuccessful()) {
         Throwable error = task.getException();
         if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
            Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
            ((InstallationsClient)manager.installations).store.getFile().delete();
            return manager.requestToken();
         }
      }

      return task;
   }

   @Override
   public final void onFrame(VideoFrame frame) {
      VideoSource.onFrameCaptured((VideoSource)this.target, frame);
   }

   @Override
   public final void onMethodCall(MethodCall call, Reply reply) {
      int type = this.type;
      String matched = null;
      Object target = this.target;
      switch (type) {
         case 0: {
            LauncherIconSwitcher switcher = (LauncherIconSwitcher)target;
            String method = call.method;
            if (!method.equals("status") && !method.equals("set")) {
               ((MethodResult)reply).notImplemented();
            } else {
               if (method.equals("set")) {
                  Object icon = call.arguments;
                  if (!(icon instanceof String) || !switcher.aliases.containsKey(icon)) {
                     ((MethodResult)reply).error("invalid_icon", "Icône inconnue.", null);
                     return;
                  }
               }

               if (!switcher.closed.get()) {
                  switcher.executor.execute(new DeferredAction(call, switcher, (MethodResult)reply, 0));
               }
            }
            break;
         }
         case 1: {
            DocumentExporter downloads = (DocumentExporter)target;
            MethodResult result = (MethodResult)reply;
            if (!call.method.equals("saveDownload")) {
               result.notImplemented();
            } else if (!downloads.destroyed && downloads.activeRequest == null) {
               byte[] bytes = (byte[])call.argument("bytes");
               if (bytes != null && bytes.length != 0 && bytes.length <= 134217728) {
                  String rawName = (String)call.argument("fileName");
                  if (rawName == null) {
                     rawName = "";
                  }

                  String normalized = Normalizer.normalize(rawName, Normalizer.Form.NFC);
                  String cleaned = Pattern.compile("[\\u0000-\\u001f\\u007f/\\\\:*?\"<>|\\u202a-\\u202e\\u2066-\\u2069]").matcher(normalized).replaceAll("_");
                  String trimmed = StringsKt.trim(cleaned).toString();
                  // Drop leading dots, then trailing dots and spaces
                  int start = 0;
                  while (start < trimmed.length() && trimmed.charAt(start) == '.') {
                     start++;
                  }

                  String withoutLeading = trimmed.substring(start);
                  int end = withoutLeading.length();
                  while (end > 0 && (withoutLeading.charAt(end - 1) == '.' || withoutLeading.charAt(end - 1) == ' ')) {
                     end--;
                  }

                  String fileName = withoutLeading.substring(0, end);
                  if (fileName.length() == 0) {
                     fileName = "telechargement-exemple";
                  } else if (fileName.length() > 120) {
                     String longExtension = StringsKt.substringAfterLast(fileName, '.', "");
                     if (longExtension.length() <= 0 || longExtension.length() > 11) {
                        longExtension = null;
                     }

                     String suffix;
                     if (longExtension != null) {
                        suffix = ".".concat(longExtension);
                     } else {
                        suffix = null;
                     }

                     if (suffix == null) {
                        suffix = "";
                     }

                     fileName = StringsKt.take(fileName, 120 - suffix.length()).concat(suffix);
                  }

                  String requestedType = (String)call.argument("mimeType");
                  String extension = StringsKt.substringAfterLast(fileName, '.', "");
                  Locale locale = Locale.ROOT;
                  String lowerExtension = extension.toLowerCase(locale);
                  String mimeType;
                  switch (lowerExtension) {
                     case "aac":
                        mimeType = "audio/aac";
                        break;
                     case "gif":
                        mimeType = "image/gif";
                        break;
                     case "jpg":
                        mimeType = "image/jpeg";
                        break;
                     case "m4a":
                        mimeType = "audio/mp4";
                        break;
                     case "mp3":
                        mimeType = "audio/mpeg";
                        break;
                     case "mp4":
                        mimeType = "video/mp4";
                        break;
                     case "ogg":
                        mimeType = "audio/ogg";
                        break;
                     case "pdf":
                        mimeType = "application/pdf";
                        break;
                     case "png":
                        mimeType = "image/png";
                        break;
                     case "wav":
                        mimeType = "audio/wav";
                        break;
                     case "zip":
                        mimeType = "application/zip";
                        break;
                     case "heic":
                        mimeType = "image/heic";
                        break;
                     case "heif":
                        mimeType = "image/heif";
                        break;
                     case "jpeg":
                        mimeType = "image/jpeg";
                        break;
                     case "opus":
                        mimeType = "audio/ogg";
                        break;
                     case "webm":
                        mimeType = "video/webm";
                        break;
                     case "webp":
                        mimeType = "image/webp";
                        break;
                     default:
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
                        break;
                  }

                  if (mimeType == null) {
                     if (requestedType != null) {
                        String candidate = StringsKt.trim(StringsKt.substringBefore(requestedType, ";", requestedType)).toString();
                        if (candidate != null) {
                           String lowered = candidate.toLowerCase(locale);
                           Pattern mimePattern = Pattern.compile("[a-z0-9!#$&^_.+-]+/[a-z0-9!#$&^_.+-]+");
                           if (mimePattern.matcher(lowered).matches()) {
                              matched = lowered;
                           }

                           if (matched != null) {
                              mimeType = matched;
                           } else {
                              mimeType = "application/octet-stream";
                           }
                        } else {
                           mimeType = "application/octet-stream";
                        }
                     } else {
                        mimeType = "application/octet-stream";
                     }
                  }

                  ExportRequest download = new ExportRequest(bytes, fileName, mimeType, result);
                  downloads.activeRequest = download;
                  if (Build.VERSION.SDK_INT >= 29) {
                     downloads.executor.execute(new Dispatch(0, downloads, download));
                  } else {
                     try {
                        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType(mimeType);
                        intent.putExtra("android.intent.extra.TITLE", fileName);
                        downloads.activity.startActivityForResult(intent, 43151);
                     } catch (Exception e) {
                        BoundAction notice = new BoundAction(0, download, "Le sélecteur d’enregistrement n’est pas disponible.");
                        downloads.handler.post(new DeferredAction(downloads, download, notice, 3));
                     }
                  }
               } else {
                  result.error("download_invalid", "Le fichier est vide ou trop volumineux.", null);
               }
            } else {
               result.error("download_busy", "Un téléchargement est déjà en cours.", null);
            }
            break;
         }
         case 2: {
            ShareInbox inbox = (ShareInbox)target;
            Executor executor = inbox.executor;
            String method = call.method;
            if (method.equals("peek")) {
               executor.execute(new Dispatch(1, inbox, (MethodResult)reply));
            } else if (method.equals("acknowledge")) {
               String id = (String)call.argument("id");
               if (id != null) {
                  if (Pattern.compile("[a-f0-9]{32}").matcher(id).matches()) {
                     executor.execute(new DeferredAction(inbox, id, (MethodResult)reply, 4));
                     break;
                  }
               }

               ((MethodResult)reply).error("invalid_share", "Partage invalide.", null);
            } else {
               ((MethodResult)reply).notImplemented();
            }
            break;
         }
         default: {
            Request invites = (Request)target;
            String method = call.method;
            if (method.equals("peek")) {
               List pending = invites.loadPending();
               Object head = !pending.isEmpty() ? pending.get(0) : null;
               ((MethodResult)reply).success(head);
            } else if (method.equals("acknowledge")) {
               Object argument = call.arguments;
               String inviteId;
               if (argument instanceof String) {
                  inviteId = (String)argument;
               } else {
                  inviteId = null;
               }

               if (inviteId != null && ((InviteFormat)invites.third).pattern.matcher(inviteId).matches()) {
                  Iterable entries = invites.loadPending();
                  ArrayList remaining = new ArrayList<>();

                  // Keep every pending invite except the acknowledged one
                  for (Object entry : entries) {
                     if (!Intrinsics.areEqual((String)entry, inviteId)) {
                        remaining.add(entry);
                     }
                  }

                  if (((SharedPreferences)invites.second).edit().putString("pending", new JSONArray(remaining).toString()).commit()) {
                     ((MethodResult)reply).success(null);
                  } else {
                     ((MethodResult)reply).error("invite_storage", "Impossible de confirmer l’invitation. Réessayez.", null);
                  }
               } else {
                  ((MethodResult)reply).error("invalid_invite", "Invitation invalide.", null);
               }
            } else {
               ((MethodResult)reply).notImplemented();
            }
         }
      }
   }

   @Override
   public final void reply(Object message) {
      TaskHandler handler = (TaskHandler)this.target;
      boolean handled = false;
      if (message != null) {
         try {
            handled = ((JSONObject)message).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }

      ((Callback)handler.target).onResult(handled);
   }
}
