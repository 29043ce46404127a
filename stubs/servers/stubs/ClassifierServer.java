// Stand-in for the mushroom image classifier server (not available here): it recognises nothing,
// it answers every request holding a non-empty "image" part with the name:score pairs given at its start.
// Run: java stubs/servers/stubs/ClassifierServer.java <port> <name>:<score> ...
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST .../uploaded_images with multipart/form-data: 400 unless there is a non-empty part named
 * "image", otherwise 200 with the JSON list [{"name":...,"score":...}] of the given pairs.
 */
public class ClassifierServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMAGE_NAME = Pattern.compile(";\\s*name\\s*=\\s*(\"image\"|image)\\s*(;|$)", Pattern.CASE_INSENSITIVE);

    private final HttpServer server;
    private final byte[] answer;

    /** Starts on 127.0.0.1:port (0 = a free port); each pair is "name:score", e.g. "amanita-muscaria:0.87". */
    public static ClassifierServer start(int port, String... pairs) throws IOException {
        return new ClassifierServer(port, pairs);
    }

    private ClassifierServer(int port, String... pairs) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String pair : pairs) {
            int colon = pair.lastIndexOf(':');
            if (colon < 0) {
                throw new IllegalArgumentException("expected name:score, got " + pair);
            }
            String name = pair.substring(0, colon).replace("\\", "\\\\").replace("\"", "\\\"");
            double score = Double.parseDouble(pair.substring(colon + 1));
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(name).append("\",\"score\":").append(score).append('}');
        }
        answer = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/uploaded_images")) {
                        exchange.sendResponseHeaders(404, -1);
                    } else if (!hasImagePart(exchange.getRequestHeaders().getFirst("Content-Type"), body)) {
                        exchange.sendResponseHeaders(400, -1);
                    } else {
                        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                        exchange.sendResponseHeaders(200, answer.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(answer);
                        }
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** True when the multipart body has a part named "image" with a non-empty content. */
    static boolean hasImagePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return false;
        }
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return false;
        }
        String delimiter = "--" + (boundary.group(1) != null ? boundary.group(1) : boundary.group(2));
        // ISO-8859-1 maps each byte to one char, so binary content keeps its length.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.startsWith(delimiter) ? 0 : text.indexOf("\r\n" + delimiter);
        while (pos >= 0) {
            int start = text.indexOf(delimiter, pos) + delimiter.length();
            if (text.startsWith("--", start)) {
                return false; // closing delimiter
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                return false;
            }
            String part = text.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && headersEnd + 4 < part.length()) {
                for (String header : part.substring(0, headersEnd).split("\r\n")) {
                    int colon = header.indexOf(':');
                    if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")
                            && IMAGE_NAME.matcher(header.substring(colon + 1)).find()) {
                        return true;
                    }
                }
            }
            pos = next;
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java ClassifierServer.java <port> <name>:<score> ...");
            System.exit(2);
        }
        ClassifierServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Classifier stand-in on http://127.0.0.1:" + server.getPort() + "/uploaded_images");
    }
}
