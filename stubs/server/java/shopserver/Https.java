/*
 * Part of the stand-in for the shop's server (see ShopServer): https on its address. The app asks
 * for pictures over https (UrlUtils.upgradeImageUrlToHttps turns their http addresses into https
 * ones, on the same host and port), so the server's port takes both: a connection that starts
 * with a TLS handshake goes to a TLS end that decrypts it with the stand-in's certificate, one
 * that doesn't goes as it is, and each reaches the HTTP server behind. The certificate (for
 * 127.0.0.1, made by the JDK's keytool when the server starts) is trusted by this JVM, the host's,
 * as a device trusts a shop's certificate: the default TLS context and HttpsURLConnection's, and
 * the trust store setting that OkHttp reads. TLS is Conscrypt's, the TLS that the host
 * (Robolectric) gives the app; the JDK's own fails once Conscrypt is the first security provider.
 */
package shopserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.conscrypt.Conscrypt;

final class Https {
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** The first byte of a TLS record that carries a handshake. */
    private static final int HANDSHAKE = 0x16;

    private Https() {
    }

    /**
     * Listens on a free port of 127.0.0.1 and hands each connection to the HTTP server on the
     * given port, https ones through the TLS end. Gives the port.
     */
    static int front(String name, int port) throws IOException {
        ServerSocket tls = tlsContext().getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        accept(tls, name + "-tls", client -> request(client, new byte[0], port));
        ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        accept(front, name + "-front", client -> {
            int first = client.getInputStream().read();
            if (first < 0) {
                close(client);
            } else if (first == HANDSHAKE) {
                relay(client, new byte[] {(byte) first}, tls.getLocalPort());
            } else {
                request(client, new byte[] {(byte) first}, port);
            }
        });
        return front.getLocalPort();
    }

    private interface Handler {
        void handle(Socket client) throws IOException;
    }

    /** Takes each connection of the listener on a thread of its own. */
    private static void accept(ServerSocket listener, String name, Handler handler) {
        daemon(name, () -> {
            while (true) {
                Socket client;
                try {
                    client = listener.accept();
                } catch (IOException e) {
                    return;
                }
                daemon(name + "-connection", () -> {
                    try {
                        handler.handle(client);
                    } catch (IOException e) {
                        close(client);
                    }
                });
            }
        });
    }

    /**
     * Hands an HTTP request to the server on the port, its request line as a web server takes it:
     * characters that the HTTP server behind takes for no URI's (the app's tracking ids carry '{',
     * '}', '[' and ']' as they are) are escaped, and the connection carries that one request.
     */
    private static void request(Socket client, byte[] read, int port) throws IOException {
        StringBuilder line = new StringBuilder(new String(read, StandardCharsets.ISO_8859_1));
        InputStream in = client.getInputStream();
        for (int b; line.indexOf("\n") < 0 && (b = in.read()) >= 0; ) {
            line.append((char) b);
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : line.toString().trim().toCharArray()) {
            escaped.append("{}[]|\\^`\"<>".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        relay(client, (escaped + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1), port);
    }

    /** Connects the client to the port, the bytes read from it already first. */
    private static void relay(Socket client, byte[] read, int port) throws IOException {
        Socket server = new Socket(InetAddress.getLoopbackAddress(), port);
        server.getOutputStream().write(read);
        daemon("shop-server-relay", () -> pipe(server, client));
        pipe(client, server);
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** The TLS end's context, with a new certificate for 127.0.0.1, which this JVM then trusts. */
    private static SSLContext tlsContext() throws IOException {
        File dir = java.nio.file.Files.createTempDirectory("shop-server-tls").toFile();
        File keys = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "shop-server", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "365",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(PASSWORD),
                "-keypass", new String(PASSWORD)).redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool could not make the server's certificate");
            }
            KeyStore server = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                server.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(server, PASSWORD);
            Provider tls = Conscrypt.newProvider();
            SSLContext context = SSLContext.getInstance("TLS", tls);
            context.init(kmf.getKeyManagers(), null, null);
            trust(server.getCertificate("shop-server"), new File(dir, "trusted.p12"), tls);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** Trusts the certificate in this JVM, beside the JDK's own trusted certificates. */
    private static void trust(java.security.cert.Certificate certificate, File store, Provider tls)
            throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(new File(System.getProperty("java.home"), "lib/security/cacerts"))) {
            trusted.load(in, null);
        }
        trusted.setCertificateEntry("shop-server", certificate);
        try (OutputStream out = new FileOutputStream(store)) {
            trusted.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", trusted.getType());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS", tls);
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }
}
