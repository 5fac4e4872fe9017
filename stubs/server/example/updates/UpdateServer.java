// Stand-in for the update server www.updates.example: serves the files of a folder over HTTP on 127.0.0.1 and answers
// 401 to a request without the app's Basic credentials test/test. The app reaches it as its HTTP proxy.
package example.updates;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class UpdateServer {
    public static final Path FILES = Paths.get("stubs/updates").toAbsolutePath();

    // Starts serving folder and points the JVM's http.proxyHost/http.proxyPort at it.
    public static HttpServer start(Path folder) throws IOException {
        String credentials = "Basic " + Base64.getEncoder().encodeToString("test:test".getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            Path file = folder.resolve("." + x.getRequestURI().getPath()).normalize();
            byte[] body = {};
            int code = 404;
            if (!credentials.equals(x.getRequestHeaders().getFirst("Authorization"))) {
                code = 401;
            } else if (file.startsWith(folder) && Files.isRegularFile(file)) {
                code = 200;
                body = Files.readAllBytes(file);
            }
            x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
