/*
 * Stand-in for the app's web service (the host NetCfg.domainUrl points at): a small HTTP server on
 * loopback, built on the JDK's com.sun.net.httpserver. It answers the calls the app makes,
 * /common/appUpdate and /common/firmwareUpdate (POST forms with "name"), and serves the files they
 * point to, all from its data folder:
 *   data/app/<name>/<name>_<version>.<ext>        app packages, e.g. app/elefit/elefit_1.0.1.apk
 *   data/firmware/<name>/<name>_<version>.<ext>   band firmware, e.g. firmware/U3/U3_2.0.0.hex
 * The newest version in a folder is the answer; versions, file names and URLs are computed from the
 * files. Replies use the app's format {"code","msg","data"} with success code 200 (YCResponseParser);
 * an unknown name gives code 200 with "data":null, the "no update" answer the callers expect.
 * Files are served under /files/<path in data>. A missing data folder is a server error (HTTP 500).
 *
 * Start: new WebServiceStandIn(dataDir).start() (free port), getBaseUrl(), stop(); or from the
 * command line: java -cp target/test-classes webhost.WebServiceStandIn [port] [dataDir]
 */
package webhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.Map;

public class WebServiceStandIn {

    public static final File DEFAULT_DATA_DIR = new File("stubs/host/webhost/data");

    private static final int SUCCESS_CODE = 200;

    private final File dataDir;
    private HttpServer server;

    public WebServiceStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    public WebServiceStandIn start() throws IOException {
        return start(0);
    }

    public WebServiceStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/common/appUpdate", new UpdateHandler("app"));
        server.createContext("/common/firmwareUpdate", new UpdateHandler("firmware"));
        server.createContext("/files/", new FileHandler());
        server.start();
        return this;
    }

    /** the value for NetCfg.domainUrl */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers with the newest file of data/<kind>/<name>/ as {versionCode, fileName, url}. */
    private class UpdateHandler implements HttpHandler {
        private final String kind;

        UpdateHandler(String kind) {
            this.kind = kind;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                if (!dataDir.isDirectory()) {
                    throw new IOException("data folder missing: " + dataDir);
                }
                String name = readForm(exchange).get("name");
                File newest = null;
                File[] files = isPlainName(name) ? new File(new File(dataDir, kind), name).listFiles() : null;
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && version(file.getName()) != null
                                && (newest == null || compareVersions(version(file.getName()), version(newest.getName())) > 0)) {
                            newest = file;
                        }
                    }
                }
                String data = "null";
                if (newest != null) {
                    data = "{\"versionCode\":" + quote(version(newest.getName()))
                            + ",\"fileName\":" + quote(newest.getName())
                            + ",\"url\":" + quote(getBaseUrl() + "/files/" + kind + "/" + name + "/" + newest.getName()) + "}";
                }
                send(exchange, 200, "{\"code\":" + SUCCESS_CODE + ",\"msg\":" + quote(newest == null ? "no update" : "ok")
                        + ",\"data\":" + data + "}");
            } catch (IOException | RuntimeException e) {
                send(exchange, 500, "{\"code\":500,\"msg\":" + quote(String.valueOf(e.getMessage())) + ",\"data\":null}");
            }
        }
    }

    /** Serves data/<path> for /files/<path>; 404 when there is no such file. */
    private class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/files/".length());
            File file = new File(dataDir, path);
            boolean inside = file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
            if (!inside || !file.isFile()) {
                send(exchange, 404, "not found: " + path);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            OutputStream out = exchange.getResponseBody();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bytes.write(buf, 0, len);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean isPlainName(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
    }

    /** "elefit_1.0.1.apk" gives "1.0.1"; null when the name has no digits-and-dots version */
    private static String version(String fileName) {
        int start = fileName.lastIndexOf('_');
        int end = fileName.lastIndexOf('.');
        if (start < 0 || end <= start + 1) {
            return null;
        }
        String version = fileName.substring(start + 1, end);
        return version.matches("\\d+(\\.\\d+)*") ? version : null;
    }

    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = args.length > 1 ? new File(args[1]) : DEFAULT_DATA_DIR;
        WebServiceStandIn standIn = new WebServiceStandIn(dataDir).start(port);
        System.out.println("web service stand-in on " + standIn.getBaseUrl() + " serving " + dataDir.getAbsolutePath());
    }
}
