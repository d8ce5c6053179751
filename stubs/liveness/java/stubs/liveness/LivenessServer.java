/*
 * Stand-in for the face-liveness SDK's server (stubs/liveness): a small working replacement used
 * by tests and local runs; not the vendor's service. It serves the two calls of app.api.FaceApi
 * over plain HTTP on 127.0.0.1 (okhttp's MockWebServer, with a dispatcher that works out every
 * answer from the request):
 *   POST v1/liveness/config  checks the client's Basic credentials against the ones it was started
 *                            with and the device facts sent, opens the capture session and answers
 *                            the client's capture settings (mapper.LivenessConfigMapper's keys);
 *   POST v1/liveness/check   checks the credentials and the session, decodes the Base64 image and
 *                            works out each finding from its pixels: the face, its eyes and what
 *                            covers it by FaceFinder's colour rules, and on the face (or the whole
 *                            picture when there is none) the grey-level contrast (a flat picture
 *                            is not live), the brightness and the edge sharpness.
 * A wrong credential is HTTP 401, a session it did not open (or one past its expiry) 403, a
 * malformed request or an image it cannot read 400; the error body is {"error":"..."}.
 *
 * Run it alone with main, or in a test:
 *     LivenessServer server = new LivenessServer("client-id", "client-secret").start(0);
 *     System.setProperty("syvevia.api.url", server.baseUrl());
 */
package stubs.liveness;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LivenessServer {

    /** A refused request: the HTTP status and the reason. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Session {
        final String clientRefId;
        final long expiresAt;

        Session(String clientRefId, long expiresAt) {
            this.clientRefId = clientRefId;
            this.expiresAt = expiresAt;
        }
    }

    static final String MODEL_VERSION = "stand-in-1";
    /** How long a capture session, and the settings answered with it, hold. */
    static final long SESSION_SECONDS = 3600;
    /** Below this grey-level deviation (0..255) a picture is too flat to be a live face. */
    static final double LIVE_DEVIATION = 48;

    private final String clientId;
    private final String clientSecret;
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Map<String, Session> sessions = new HashMap<>();
    private int checks;

    public LivenessServer(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (LivenessServer.this) {
                    try {
                        return handle(request);
                    } catch (Refusal r) {
                        return json(r.status, map("error", r.getMessage()));
                    } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                        return json(400, map("error", "Malformed request"));
                    }
                }
            }
        });
    }

    /** Listens on 127.0.0.1 at the port given; 0 takes any free port. */
    public LivenessServer start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** What the SDK's syvevia.api.url setting takes, e.g. http://127.0.0.1:8090/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** How many liveness checks it has answered. */
    public synchronized int checks() {
        return checks;
    }

    /** Runs the stand-in until the process ends: java stubs.liveness.LivenessServer port clientId clientSecret */
    public static void main(String[] args) throws Exception {
        LivenessServer server = new LivenessServer(args[1], args[2]).start(Integer.parseInt(args[0]));
        System.out.println("Liveness server stand-in listening on " + server.baseUrl());
        CountDownLatch stop = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(stop::countDown));
        stop.await();
    }

    // ---------------------------------------------------------------------------------------------

    private MockResponse handle(RecordedRequest request) {
        String route = request.getMethod() + " " + request.getRequestUrl().encodedPath();
        if (!route.equals("POST /v1/liveness/config") && !route.equals("POST /v1/liveness/check")) {
            return json(404, map("error", "Not found"));
        }
        checkCredentials(request.getHeader("Authorization"));
        String text = request.getBody().readUtf8();
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        return route.endsWith("config") ? config(body) : check(body);
    }

    private void checkCredentials(String authorization) {
        String given = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            try {
                given = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
                // not Base64: refused below
            }
        }
        if (!(clientId + ":" + clientSecret).equals(given)) {
            throw new Refusal(401, "Invalid client credentials");
        }
    }

    private MockResponse config(JsonObject body) {
        if (!clientId.equals(str(body, "client_id"))) throw new Refusal(403, "client_id is not the authenticated client");
        String refId = required(body, "client_ref_id");
        String sessionId = required(body, "client_session_id");
        required(body, "sdk_version");
        int facing = body.has("camera_facing") ? body.get("camera_facing").getAsInt() : 0;
        if (facing != 1 && facing != 2) throw new Refusal(400, "camera_facing must be 1 (front) or 2 (back)");
        sessions.put(sessionId, new Session(refId, System.currentTimeMillis() + SESSION_SECONDS * 1000));
        Map<String, Object> settings = map(
            "capture_sensor_data", "no",
            "fallback", "yes",
            "trigger_type", 1,
            "camera_type", 1,
            "camera_background_thread", "no",
            "expiry_in_seconds", SESSION_SECONDS,
            "log_state", 1,
            "retry_http_codes", List.of(502, 503, 504));
        return json(200, map("result", settings));
    }

    private MockResponse check(JsonObject body) {
        String sessionId = required(body, "client_session_id");
        Session session = sessions.get(sessionId);
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw new Refusal(403, "Unknown or expired session");
        }
        String refId = str(body, "client_ref_id");
        if (refId != null && !refId.equals(session.clientRefId)) throw new Refusal(403, "The session belongs to another reference id");
        byte[] bytes;
        try {
            // The SDK wraps its Base64 in lines.
            bytes = Base64.getMimeDecoder().decode(required(body, "image"));
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "image is not Base64");
        }
        BufferedImage image;
        try {
            image = bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new Refusal(400, "The image could not be read");
        checks++;
        return json(200, map("req_id", UUID.randomUUID().toString(), "model_version", MODEL_VERSION, "result", examine(image)));
    }

    /**
     * The findings on one picture. Contrast, brightness and sharpness are measured on the face
     * (the box FrameFaceDetector also draws around the eyes) when there is one, else on it all.
     */
    static Map<String, Object> examine(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);

        FaceFinder finder = new FaceFinder(argb, width, height);
        List<FaceFinder.Region> regions = finder.regions(0.02f);
        FaceFinder.Region face = null;
        int faces = 0;
        for (FaceFinder.Region r : regions) {
            if (r.hasEyes()) {
                faces++;
                if (face == null) face = r;
            }
        }
        if (face == null && !regions.isEmpty()) face = regions.get(0);
        boolean identified = face != null && face.hasEyes();

        boolean aligned = false;
        boolean mask = false;
        boolean occluded = false;
        int[] area = argb;
        int areaWidth = width;
        int areaHeight = height;
        if (identified) {
            float e = face.eyesDistance();
            float x = face.midX();
            float y = face.midY();
            // Level eyes, a face near the middle and not too small for the picture.
            aligned = Math.abs(face.rightEyeY - face.leftEyeY) <= 0.15f * e
                && Math.abs(x - width / 2f) <= 0.25f * width && e >= 0.05f * width;
            // Mouth and chin under the nose, and the cheeks between eyes and mouth, are skin.
            mask = finder.skinShare(x - 0.8f * e, y + 0.6f * e, x + 0.8f * e, y + 1.6f * e) < 0.35f;
            occluded = finder.skinShare(x - 0.9f * e, y + 0.2f * e, x + 0.9f * e, y + 0.5f * e) < 0.6f;
            int left = Math.max(0, Math.round(x - 1.2f * e));
            int top = Math.max(0, Math.round(y - 1.2f * e));
            areaWidth = Math.max(1, Math.min(width, Math.round(x + 1.2f * e)) - left);
            areaHeight = Math.max(1, Math.min(height, Math.round(y + 1.6f * e)) - top);
            area = image.getRGB(left, top, areaWidth, areaHeight, null, 0, areaWidth);
        }

        double sum = 0;
        double squares = 0;
        for (int p : area) {
            int l = FaceFinder.luma(p);
            sum += l;
            squares += (double) l * l;
        }
        double mean = sum / area.length;
        double deviation = Math.sqrt(Math.max(0, squares / area.length - mean * mean));
        double confidence = Math.round(Math.min(1, deviation / LIVE_DEVIATION) * 100) / 100.0;

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_live", confidence >= 0.5);
        result.put("liveness_confidence", confidence);
        result.put("person_image_correctly_identified", identified);
        result.put("multiple_face_detected", faces > 1);
        result.put("eye_closed", face != null && !face.hasEyes());
        result.put("is_face_aligned", aligned);
        result.put("has_mask", mask);
        result.put("is_face_occluded", occluded);
        result.put("is_low_light_image", mean < 70);
        result.put("is_person_image_blurry", sharpness(area, areaWidth, areaHeight) < 24);
        return result;
    }

    /** Mean of the strongest 1% of grey-level steps between neighbouring pixels. */
    static double sharpness(int[] argb, int width, int height) {
        int[] histogram = new int[256];
        int steps = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int here = FaceFinder.luma(argb[y * width + x]);
                if (x + 1 < width) {
                    histogram[Math.abs(here - FaceFinder.luma(argb[y * width + x + 1]))]++;
                    steps++;
                }
                if (y + 1 < height) {
                    histogram[Math.abs(here - FaceFinder.luma(argb[(y + 1) * width + x]))]++;
                    steps++;
                }
            }
        }
        int wanted = Math.max(1, steps / 100);
        int taken = 0;
        double total = 0;
        for (int step = 255; step >= 0 && taken < wanted; step--) {
            int n = Math.min(histogram[step], wanted - taken);
            taken += n;
            total += (double) n * step;
        }
        return taken == 0 ? 0 : total / taken;
    }

    // ---------------------------------------------------------------------------------------------

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body));
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject body, String key) {
        String value = str(body, key);
        if (value == null || value.isBlank()) throw new Refusal(400, key + " is required");
        return value;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
