// Stand-in for the app's backend (a server that can't be had here). A small HTTP server on
// 127.0.0.1 at a free port, started by the README's start command and by the tests that need it.
// It answers from the data files in stubs/data (the request path names the file: /a/b -> a/b.json,
// and /a/b.html -> a/b.html, a web page; "{server}" in a file reads as this server's address, as a
// real server names its own pages) and from what was posted to it (a POST to a path is kept, and
// later requests to that path get it back). A POST is answered from a/b.post.json when there is one
// (a path that the app both reads and posts to). The app's calls whose paths are hidden all reach the
// root; they are told apart by what each carries (see answerRootPost). A GET from OkHttp (its
// User-Agent), the client of the speed test's download and of no other call, gets 1 MiB of bytes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer implements AutoCloseable {

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, byte[]> posted = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean failing;

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Started on stubs/data of this checkout. */
    public static BackendServer start() throws IOException {
        File dir = new File("stubs/data");
        if (!dir.isDirectory()) dir = new File(System.getProperty("user.dir"), "../stubs/data");
        return new BackendServer(dir);
    }

    /** The address the app's server setting takes, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Paths requested so far, in order ("GET /a/b"). */
    public List<String> requests() {
        return requests;
    }

    /** While on, every request is answered with HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (failing) {
                send(exchange, 500, "{\"code\":500,\"msg\":\"failing\"}".getBytes());
            } else if ("GET".equals(exchange.getRequestMethod()) && String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).startsWith("okhttp/")) {
                send(exchange, 200, new byte[1 << 20]);
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/")) {
                send(exchange, 200, answerRootPost(body));
            } else if ("POST".equals(exchange.getRequestMethod()) && new File(dataDir, path + ".post.json").isFile()) {
                send(exchange, 200, Files.readAllBytes(new File(dataDir, path + ".post.json").toPath()));
            } else if ("POST".equals(exchange.getRequestMethod()) && body.length > 0 && !new File(dataDir, path + ".json").isFile()) {
                posted.put(path, body);
                send(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}".getBytes());
            } else if (posted.containsKey(path)) {
                send(exchange, 200, posted.get(path));
            } else {
                boolean page = path.endsWith(".html");
                File file = new File(dataDir, page ? path : path + ".json");
                if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}".getBytes());
                } else {
                    if (page) exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    send(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                            .replace("{server}", url()).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The app posts its fields under one name (blank in this build): a list of networks asks for their
     * shared passwords, a wrapped device description reports the WiFi flag, a bare one asks for the
     * common config (wifi/common-config.json), a WeChat account (no device) logs in; a post without
     * fields asks for the switches (.post.json).
     */
    private byte[] answerRootPost(byte[] body) throws IOException {
        JSONObject request = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        if (request.isEmpty()) {
            return Files.readAllBytes(new File(dataDir, ".post.json").toPath());
        }
        Object fields = request.values().iterator().next();
        if (!(fields instanceof JSONObject)) {
            return answer("token", UUID.randomUUID().toString()); // each accepted login gets its own token
        }
        boolean wrapped = false;
        for (Object value : ((JSONObject) fields).values()) {
            if (value instanceof JSONArray) {
                return answer("data", sharedPasswords((JSONArray) value));
            }
            wrapped |= value instanceof JSONObject;
        }
        if (!wrapped) {
            return Files.readAllBytes(new File(dataDir, "wifi/common-config.json").toPath());
        }
        return answer("data", true); // the flag report, taken
    }

    /**
     * One entry for each network of the list: its SSID (the table's name it carries, else its last string,
     * the name) with the password that wifi/shared-passwords.json (SSID to password) holds, or a blank one.
     */
    private JSONArray sharedPasswords(JSONArray networks) throws IOException {
        JSONObject table = JSON.parseObject(new String(Files.readAllBytes(
                new File(dataDir, "wifi/shared-passwords.json").toPath()), StandardCharsets.UTF_8));
        JSONArray found = new JSONArray();
        for (Object network : networks) {
            String ssid = null;
            for (Object name : network instanceof JSONObject ? ((JSONObject) network).values() : List.of()) {
                if (name instanceof String) {
                    ssid = (String) name;
                    if (table.containsKey(name)) break;
                }
            }
            if (ssid != null) {
                found.add(new JSONObject(true).fluentPut("ssid", ssid).fluentPut("pwd", table.getOrDefault(ssid, "")));
            }
        }
        return found;
    }

    private static byte[] answer(String key, Object value) {
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "ok").fluentPut(key, value)
                .toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
