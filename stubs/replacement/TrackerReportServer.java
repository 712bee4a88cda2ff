/*
 * A stand-in for the tracker server (Install.php, RegisterActions.php) and the report server
 * (send_report.php) of the ads layer, which can't be had: a small HTTP server on this machine.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves POST /Install.php, /RegisterActions.php and /send_report.php on 127.0.0.1. Each accepted
 * body is kept, and the answer is the ErrorInfo shape {"ec":code,"em":message}: ec 0 for a
 * well-formed body, non-zero for a malformed one (not JSON: 1; a required field missing: 2; a
 * report whose dataHash is not the SHA-1 of its data: 3).
 * Start it from code with {@code TrackerReportServer.start(port)} (0 picks a free port), or from
 * the command line with its main, and point SmartManager.TrackerServerUrl and
 * SmartManager.ReportServerUrl at {@link #baseUrl()}.
 */
public final class TrackerReportServer {
    private final HttpServer server;
    private final List<String> installs = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();

    private TrackerReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Install.php", ex -> answer(ex, installs, "tid"));
        server.createContext("/RegisterActions.php", ex -> answer(ex, actions, "tid", "actions"));
        server.createContext("/send_report.php", ex -> answer(ex, reports, "dataHash", "userID", "data"));
        server.start();
    }

    public static TrackerReportServer start(int port) throws IOException {
        return new TrackerReportServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The accepted bodies, oldest first. */
    public synchronized List<String> installs() {
        return new ArrayList<>(installs);
    }

    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void answer(HttpExchange ex, List<String> kept, String... required) throws IOException {
        int code;
        String message;
        if (!"POST".equals(ex.getRequestMethod())) {
            code = 1;
            message = "POST only";
        } else {
            String body = read(ex.getRequestBody());
            JsonObject json = null;
            try {
                JsonElement parsed = JsonParser.parseString(body);
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                // not JSON
            }
            String missing = null;
            for (String field : required) {
                if (json != null && (!json.has(field) || json.get(field).isJsonNull()) && missing == null) {
                    missing = field;
                }
            }
            if (json == null) {
                code = 1;
                message = "malformed body";
            } else if (missing != null) {
                code = 2;
                message = "missing " + missing;
            } else if (json.has("dataHash") && !json.get("dataHash").getAsString().equals(sha1(json.get("data").getAsString()))) {
                code = 3;
                message = "dataHash does not match data";
            } else {
                synchronized (this) {
                    kept.add(body);
                }
                code = 0;
                message = "ok";
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ec", code);
        reply.addProperty("em", message);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    private static String sha1(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs the server until the process ends: {@code java replacement.TrackerReportServer [port]}. */
    public static void main(String[] args) throws IOException {
        TrackerReportServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Tracker and report server at " + s.baseUrl());
    }
}
