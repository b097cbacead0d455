package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the clinic's web server (the "WebServices2" JSON services, the uploads folders and
 * the Jawbone/Fitbit connect pages), for tests and the start command on this machine.
 * It listens on 127.0.0.1:443 over HTTPS; the host names the app uses are mapped to 127.0.0.1 by
 * the hosts file stubs/hosts (-Djdk.net.hosts.file) and its certificate is trusted through
 * -Djavax.net.ssl.trustStore. Requests are routed on the last path segment. Bodies and replies
 * use the app's codec (AppUtility.encrypt/decrypt: AES/CBC/PKCS5Padding, Base64), except the two
 * multipart uploads, which are plain both ways and always answered with 200.
 * The services themselves live in Clinic; the clinic's own content comes from clinic-data.json.
 *
 * System properties: stub.address (127.0.0.1), stub.port (443), stub.tls.keystore (target/tls/server.p12, password
 * changeit, alias server; made with keytool for the names of stub.hosts when missing),
 * stub.data (stubs/server/clinic-data.json, else /clinic-data.json on the class path),
 * stub.hosts (stubs/hosts).
 */
public class StubServer {

    // The same constants as AppConstants.CODEC_KEY / CODEC_IV in the app.
    private static final String CODEC_KEY = "Rb56ClinicKey#16";
    private static final String CODEC_IV = "Rb56ClinicIv#016";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    private static StubServer running;

    private final HttpsServer server;
    private final Clinic clinic;

    private StubServer(HttpsServer server, Clinic clinic) {
        this.server = server;
        this.clinic = clinic;
    }

    /** Starts the server once; later calls return the running instance. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        try {
            int port = Integer.parseInt(System.getProperty("stub.port", "443"));
            // the data file, or its copy on the test class path
            File data = new File(System.getProperty("stub.data", "stubs/server/clinic-data.json"));
            byte[] seed = data.exists() ? Files.readAllBytes(data.toPath())
                    : readAll(StubServer.class.getResourceAsStream("/clinic-data.json"));
            Clinic clinic = new Clinic(new String(seed, StandardCharsets.UTF_8));

            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            final StubServer stub = new StubServer(server, clinic);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    stub.handle(exchange);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }
            }));
            server.start();
            running = stub;
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The state of the running server (accounts and records), for tests that check what was received. */
    public Clinic clinic() {
        return clinic;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on 127.0.0.1:" + running.server.getAddress().getPort());
        Thread.currentThread().join();
    }

    /**
     * Under Robolectric, Conscrypt is installed as the first provider and a SunJSSE server cannot
     * complete a handshake in that JVM, so the server then uses Conscrypt as well.
     */
    private static SSLContext serverContext() throws Exception {
        File storeFile = new File(System.getProperty("stub.tls.keystore", "target/tls/server.p12"));
        if (!storeFile.exists()) {
            makeCertificate(storeFile);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storeFile)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD);
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** keytool certificate for every host name of the hosts file (start command without a build). */
    private static void makeCertificate(File storeFile) throws Exception {
        StringBuilder san = new StringBuilder("ip:127.0.0.1");
        for (String line : Files.readAllLines(new File(System.getProperty("stub.hosts", "stubs/hosts")).toPath())) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 1) {
                san.append(",dns:").append(words[1]);
            }
        }
        storeFile.getAbsoluteFile().getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=apps.example", "-ext", "SAN=" + san, "-storetype", "PKCS12",
                "-keystore", storeFile.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/apps/uploads/")) {
                byte[] file = clinic.file(path.substring("/apps/uploads/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
                return;
            }
            if (path.contains("/Jawbones/") || path.contains("/Fitbits/")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String page = "<html><body>" + clinic.connect(path.contains("/Jawbones/") ? "jawbone" : "fitbit",
                        query.get("user_id")) + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
                Map<String, String> fileNames = new LinkedHashMap<String, String>();
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), parts, fileNames);
                String reply;
                try {
                    reply = clinic.upload(name, parts, fileNames);
                } catch (RuntimeException e) {
                    // the app reads the body of any upload reply without a null check: always 200
                    e.printStackTrace();
                    reply = "{\"response\":{\"msg\":\"failed\"}}";
                }
                send(exchange, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8);
            String json = contentType.startsWith("application/x-www-form-urlencoded")
                    ? Clinic.formToJson(form(text)) : decrypt(text);
            String reply = clinic.answer(name, json);
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "unknown service".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/plain; charset=utf-8", encrypt(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Splits a multipart/form-data body into its named parts; file parts also give their file name. */
    private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<Integer>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delimiter.length + 2;
            int end = marks.get(m + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String partName = headerValue(headers, "name");
            byte[] content = new byte[Math.max(0, end - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            parts.put(partName, content);
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                fileNames.put(partName, fileName);
            }
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = "; " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(CODEC_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(CODEC_IV.getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    /** The reply codec: AES ciphertext of the UTF-8 JSON, as one Base64 text. */
    public static String encrypt(String json) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Request bodies; like the app's decrypt, text that does not decipher gives "". */
    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
