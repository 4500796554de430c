package com.zensatro.my.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The stand-in's TLS end for the app's https addresses: a CONNECT proxy on 127.0.0.1 (the JVM's https.proxyHost/
 * https.proxyPort) that answers "200 Connection established", takes the tunnelled TLS as www.shop.example and pipes
 * the decrypted bytes to and from ShopServer's plain HTTP port. Its certificate, made once per JVM by the JDK's
 * keytool, sits in a temporary key store that is also the JVM's trust store, so the app checks it as a real one. The
 * trust store is set before any TLS context is made: Conscrypt (installed by Robolectric) keeps its first default
 * trust manager for the whole JVM, across sandboxes.
 */
final class TlsProxy {
    private final ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    TlsProxy(int target) throws IOException {
        SSLSocketFactory tls = factory();
        daemon(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    daemon(() -> tunnel(tls, client, target));
                } catch (IOException closed) {
                    // stop() closed the listener
                }
            }
        });
    }

    int port() { return listener.getLocalPort(); }

    void close() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    /** The server side's TLS, on the key store that this JVM made (and trusts), making it the first time. */
    private static synchronized SSLSocketFactory factory() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore", "");
        String pass = System.getProperty("javax.net.ssl.trustStorePassword");
        try {
            if (!new File(path).getName().startsWith("shop-server")) {
                File store = File.createTempFile("shop-server", ".p12");
                store.delete();
                store.deleteOnExit();
                path = store.getPath();
                pass = UUID.randomUUID().toString();
                Process keytool = new ProcessBuilder(Arrays.asList(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=www.shop.example", "-ext", "SAN=dns:www.shop.example", "-storetype", "PKCS12",
                        "-keystore", path, "-storepass", pass, "-keypass", pass)).redirectErrorStream(true).start();
                String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
                System.setProperty("javax.net.ssl.trustStore", path);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(path), pass.toCharArray()), pass.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Reads the CONNECT request up to its blank line, answers it, then relays the decrypted bytes both ways. */
    private static void tunnel(SSLSocketFactory tls, Socket client, int target) {
        try (Socket raw = client; Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
            InputStream in = client.getInputStream();
            for (int c, seen = 0; seen < 4 && (c = in.read()) >= 0; ) {
                seen = c == "\r\n\r\n".charAt(seen) ? seen + 1 : c == '\r' ? 1 : 0;
            }
            byte[] established = "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            client.getOutputStream().write(established);
            SSLSocket ssl = (SSLSocket) tls.createSocket(client, null, client.getPort(), true);
            ssl.setUseClientMode(false);
            daemon(() -> pipe(plain, ssl));
            pipe(ssl, plain);
        } catch (IOException e) {
            // the app or the server went away
        }
    }

    /** Copies from's input to to's output until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; out.flush()) out.write(buf, 0, n);
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "shop-tls");
        t.setDaemon(true);
        t.start();
    }
}
