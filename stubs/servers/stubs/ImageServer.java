// Stand-in for the mushroom image server (not available here): it serves the files of the folder
// given at its start by request path and ships no images of its own.
// Run: java stubs/servers/stubs/ImageServer.java <port> <folder>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * GET /a/b.jpg answers &lt;folder&gt;/a/b.jpg; anything else (other methods, missing files,
 * paths leading outside the folder) is 404.
 */
public class ImageServer {
    private final HttpServer server;
    private final Path root;

    /** Starts on 127.0.0.1:port (0 = a free port), serving the files under folder. */
    public static ImageServer start(int port, String folder) throws IOException {
        return new ImageServer(port, folder);
    }

    private ImageServer(int port, String folder) throws IOException {
        root = Paths.get(folder).toRealPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Path file = find(exchange);
                    if (file == null) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    byte[] bytes = Files.readAllBytes(file);
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** The requested file when it is a regular file inside the folder, otherwise null. */
    private Path find(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            return null;
        }
        try {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!Files.isRegularFile(file) || !file.toRealPath().startsWith(root)) {
                return null;
            }
            return file;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java ImageServer.java <port> <folder>");
            System.exit(2);
        }
        ImageServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Image stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + server.root);
    }
}
