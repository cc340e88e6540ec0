/*
 * Exercises the telemetry pipeline under Robolectric in three tests: uploads through a local
 * HttpServer, JSON encoding with value equality and priority mapping, and the event store with its
 * scheduler. The send helper builds the encoder setup and a TransportBackend and runs one Request
 * through TaskHandler.execute, so the upload cases differ only in URL path, API key and payload.
 * The server handler writes what it received into a shared array, so each check of that array must
 * come right after the send it belongs to.
 */
package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    /**
     * Only LogRequestBatch has an encoder. It writes its logRequests under "logRequest" and a null
     * under "none", and the expected body leaves "none" out, so null fields must be dropped.
     */
    static HttpResponse send(String url, String key, Object item) throws IOException {
        HashMap enc = new HashMap();
        enc.put(LogRequestBatch.class, (ValueEncoder) (v, c) -> ((EncoderContext) c)
                .add(FieldKey.of("logRequest"), ((LogRequestBatch) v).logRequests).add(FieldKey.of("none"), null));
        ValueEncoder fail = (v, c) -> { throw new EncodingException("no encoder"); };
        TransportBackend backend = new TransportBackend(new EncoderHolder(new EncoderConfig(enc, new HashMap(), fail, true)), 5000);
        return new TaskHandler(0, backend).execute(new Request(new URL(url), new LogRequestBatch(List.of(item)), key));
    }

    @Test
    public void uploadPostsGzipJsonAndReadsAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // seen[0] is the gunzipped request body and seen[1] the X-Goog-Api-Key header of the
        // latest request. Both are overwritten on every request, and getFirst gives null when the
        // header is absent.
        String[] seen = new String[2];
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Reading through GZIPInputStream means the test requires a gzip-compressed request
            // body.
            seen[0] = new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes());
            seen[1] = ex.getRequestHeaders().getFirst("X-Goog-Api-Key");
            byte[] body = "{\"nextRequestWaitMillis\": 1500}".getBytes();
            // On /gz the answer is compressed and marked gzip, so the client must decompress it to
            // read the same 1500.
            if (path.equals("/gz")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) { gz.write(body); }
                body = out.toByteArray();
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().add("Location", "http://127.0.0.1/next");
            // /moved gives 302, /busy gives 503, and every other path gives 200.
            int code = path.equals("/moved") ? 302 : path.equals("/busy") ? 503 : 200;
            // A length of -1 sends no body. A 200 sends exactly body.length bytes, which on /gz is
            // the compressed length.
            ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpResponse plain = send(base + "/plain", "k1", "a");
            assertEquals(200, plain.code);
            assertEquals(1500, plain.nextRequestWaitMillis);
            assertEquals("{\"logRequest\":[\"a\"]}", seen[0]);
            assertEquals("k1", seen[1]);
            // No key was passed, so seen[1] becomes null: the header must be left off rather than
            // sent empty.
            assertEquals(1500, send(base + "/gz", null, "a").nextRequestWaitMillis);
            assertNull(seen[1]);
            HttpResponse moved = send(base + "/moved", null, "a");
            assertEquals(302, moved.code);
            // The Location header goes on every answer, but only the 302 case must surface it as
            // redirectUrl.
            assertEquals("http://127.0.0.1/next", moved.redirectUrl.toString());
            assertEquals(503, send(base + "/busy", null, "a").code);
            // A payload with no encoder, here a bare Object, must come back as code 400 rather
            // than throw.
            assertEquals(400, send(base + "/plain", null, new Object()).code);
        } finally {
            server.stop(0);
        }
        // Binding port 0 and then closing the socket leaves a port nothing listens on. The refused
        // connection must come back as code 500, not as an exception.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        assertEquals(500, send("http://127.0.0.1:" + socket.getLocalPort() + "/", null, "a").code);
    }

    @Test
    public void encodingAndValueSemantics() throws Exception {
        StringWriter out = new StringWriter();
        HashMap enc = new HashMap(Map.of(CacheStats.class, CacheStatsEncoder.INSTANCE));
        JsonValueWriter writer = new JsonValueWriter(out, enc, new HashMap(), FailingCaster.INSTANCE, false);
        writer.add(new CacheStats(5, 10)).finish();
        assertEquals("{\"currentCacheSizeBytes\":5,\"maxCacheSizeBytes\":10}", out.toString());
        // Object has no entry in the encoder map, and the writer must throw ClassCastException for
        // it.
        assertThrows(ClassCastException.class, () -> new JsonValueWriter(out, enc, new HashMap(), FailingCaster.INSTANCE, false).add(new Object()));

        ClientInfo client = new ClientInfo();
        LogRequest request = new LogRequest(1, 2, client, null, "s", new ArrayList());
        LogRequest same = new LogRequest(1, 2, client, null, "s", new ArrayList());
        assertEquals(request, same);
        assertEquals(request.hashCode(), same.hashCode());
        // Changing the fourth argument (null to 7) or the second (2 to 3) must break equality, and
        // equal instances must share a hashCode.
        assertNotEquals(request, new LogRequest(1, 2, client, 7, "s", new ArrayList()));
        assertNotEquals(request, new LogRequest(1, 3, client, null, "s", new ArrayList()));
        Installation installation = new Installation();
        RequestKey key = new RequestKey(installation, null, "t");
        assertEquals(key, new RequestKey(installation, null, "t"));
        assertEquals(key.hashCode(), new RequestKey(installation, null, "t").hashCode());
        assertNotEquals(key, new RequestKey(installation, null, "u"));

        // Array order gives the expected values: DEFAULT 0, VERY_LOW 1, HIGHEST 2, checked in both
        // directions. Value 3 has no priority.
        Priority[] priorities = {Priority.DEFAULT, Priority.VERY_LOW, Priority.HIGHEST};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, PriorityMapping.getPriorityValue(priorities[i]));
            assertEquals(priorities[i], PriorityMapping.getPriorityForValue(i));
        }
        assertEquals("Unknown Priority for value 3", assertThrows(IllegalStateException.class, () -> PriorityMapping.getPriorityForValue(3)).getMessage());
    }

    @Test
    public void storeAndScheduling() {
        // The store reads time through this array. Setting it to 42 before clearLogState lets the
        // test check that last_metrics_upload_ms gets the clock's time.
        long[] now = {1};
        EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, () -> now[0]);
        // The row is inserted directly so that clearLogState has a dropped-event count to delete.
        store.getDatabase().execSQL("INSERT INTO log_event_dropped VALUES ('src', 1, 3)");
        now[0] = 42;
        new TaskHandler(13, new EventHolder(store)).clearLogState();
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(store.getDatabase(), "log_event_dropped"));
        assertEquals(42, android.database.DatabaseUtils.longForQuery(store.getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null));

        // Only "cct" is registered, so the "gone" action only logs and stores nothing, which
        // leaves two events.
        EventScheduler scheduler = new EventScheduler(new BackendRegistry(Map.of("cct", new TransportBackend(null, 0))), store);
        List<String> logged = new ArrayList<>();
        EventScheduler.LOGGER.addHandler(new Handler() {
            public void publish(LogRecord r) { logged.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        for (String name : new String[]{"cct", "cct", "gone"}) {
            new DeferredAction(scheduler, new EventTarget(name), null, new EventRecord(null, "p", Map.of("k", "v"))).run();
        }
        assertEquals(List.of("Transport backend 'gone' is not registered"), logged);
        List<EventRecord> events = store.fetch(new Logs(0));
        assertEquals(2, events.size());
        assertEquals("cct", events.get(0).backendName);
        // A stored event must carry "sdk-version" and "model" next to the caller's own "k".
        assertEquals(Set.of("k", "sdk-version", "model"), events.get(0).metadata.keySet());

        store.persist(new EventTarget("other"), new EventRecord(null, "q", Map.of()));
        HashMap scheduled = new HashMap();
        scheduled.put("other", new Request(null, 3, 0L));
        // "other" already has an entry with second 3 and keeps it. "cct" has none, so it gets one
        // with second 1 and third 7, taken from the Clock.
        new TaskHandler(99, new UploadRestorer(store, new Request((Clock) () -> 7, scheduled, null))).clearLogState();
        assertEquals(2, store.fetch(new Logs(2)).size());
        assertEquals(1, ((Request) scheduled.get("cct")).second);
        assertEquals(7L, ((Request) scheduled.get("cct")).third);
        assertEquals(3, ((Request) scheduled.get("other")).second);
    }
}
