// Stand-in for the update server www.updates.example: serves the files of a folder over HTTPS on 127.0.0.1 and answers
// 401 to a request without the app's Basic credentials test/test. The app reaches it through a tunnel on 127.0.0.1, set as
// the JVM's https.proxyHost/https.proxyPort, and trusts its certificate for www.updates.example, which the build makes.
package example.updates;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class UpdateServer {
    public static final Path FILES = Paths.get("stubs/updates").toAbsolutePath();

    // Starts serving folder, trusts its certificate and points the JVM's https.proxyHost/https.proxyPort at its tunnel.
    public static HttpServer start(Path folder) throws Exception {
        String credentials = "Basic " + Base64.getEncoder().encodeToString("test:test".getBytes(StandardCharsets.UTF_8));
        char[] password = "updates".toCharArray();
        KeyStore keys = KeyStore.getInstance(new File("target/updates.p12"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
        int port = server.getAddress().getPort();
        ServerSocket tunnel = new ServerSocket(0, 50, loopback);
        // Each CONNECT request is answered, then its bytes are copied to and from the server.
        new Thread(() -> {
            while (true) {
                try {
                    Socket app = tunnel.accept();
                    try {
                        InputStream in = app.getInputStream();
                        for (int end = 0, b; end < 4 && (b = in.read()) >= 0; ) end = b == "\r\n\r\n".charAt(end) ? end + 1 : 0;
                        Socket site = new Socket(loopback, port);
                        app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        copy(in, site);
                        copy(site.getInputStream(), app);
                    } catch (IOException e) {
                        app.close();
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return server;
    }

    static void copy(InputStream from, Socket to) {
        new Thread(() -> {
            try (to) {
                from.transferTo(to.getOutputStream());
            } catch (IOException e) {
                // the other side closed
            }
        }).start();
    }
}
