/*
 * Stand-in for the shop's API server: Hprose over HTTP at the address of the manifest's
 * talnonix.com.config.baseurl (http://127.0.0.1:8765). /Api/<Module>/?lang_id=N is served by the public methods of
 * shopstub.api.<Module>Api, each taking the one map the app sends and answering a map; any other
 * path is a file of the shop's site under stubs/data/site (404 when there is none). The shop's data
 * is read from stubs/data/<name>.json and its changes are held in memory.
 */
package shopstub;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hprose.common.HproseContext;
import hprose.io.ByteBufferStream;
import hprose.server.HproseService;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    public static final String DATA = "stubs/data/";
    private static HttpServer server;
    private static final Map<String, Module> modules = new HashMap<>();
    private static final Map<String, Object> data = new HashMap<>();
    private static int langId = 1;

    private ApiServer() {
    }

    /** Starts the server once; a port already bound means it already serves in this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        Matcher baseUrl = Pattern.compile("config\\.baseurl\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
        if (!baseUrl.find()) {
            throw new IOException("The manifest names no talnonix.com.config.baseurl");
        }
        URI uri = URI.create(baseUrl.group(1));
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** The language of the call being served: the lang_id of its URL. */
    public static int langId() {
        return langId;
    }

    /** The shop's data of stubs/data/<name>.json, read once; changes stay in memory. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> data(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, n -> {
            try (Reader in = new FileReader(DATA + n + ".json")) {
                return plain(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                        .create().fromJson(in, Object.class));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The reply the app reads: {status, msg, data}; data may be null. */
    public static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /** JSON as the app's maps hold it: HashMap, ArrayList, Integer for whole numbers. */
    @SuppressWarnings("unchecked")
    public static Object plain(Object json) {
        if (json instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) json).forEach((k, v) -> map.put(k, plain(v)));
            return map;
        }
        if (json instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<Object>) json).forEach(v -> list.add(plain(v)));
            return list;
        }
        if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        return json;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/Api/")) {
                serveApi(exchange, path.substring(5).replace("/", ""));
            } else {
                serveFile(exchange, path.equals("/") ? "/index.html" : path);
            }
        } finally {
            exchange.close();
        }
    }

    private static void serveApi(HttpExchange exchange, String name) throws IOException {
        Module module = name.isEmpty() ? null : module(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        if (module == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] request = exchange.getRequestBody().readAllBytes();
        byte[] response;
        synchronized (ApiServer.class) {
            String query = exchange.getRequestURI().getQuery();
            langId = 1;
            if (query != null && query.matches("(.*&)?lang_id=\\d+(&.*)?")) {
                langId = Integer.parseInt(query.replaceAll("(.*&)?lang_id=(\\d+)(&.*)?", "$2"));
            }
            response = module.call(request);
        }
        send(exchange, 200, response);
    }

    private static synchronized Module module(String name) {
        if (!modules.containsKey(name)) {
            try {
                modules.put(name, new Module(Class.forName("shopstub.api." + name + "Api")
                        .getDeclaredConstructor().newInstance()));
            } catch (ClassNotFoundException unknown) {
                modules.put(name, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return modules.get(name);
    }

    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(DATA + "site" + path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One API module: Hprose serves each public method of its class under the method's name. */
    private static final class Module extends HproseService {
        Module(Object api) {
            for (Method m : api.getClass().getDeclaredMethods()) {
                if (Modifier.isPublic(m.getModifiers())) {
                    add(m, api, m.getName());
                }
            }
        }

        byte[] call(byte[] request) throws IOException {
            return handle(ByteBufferStream.wrap(request), new HproseContext()).toArray();
        }
    }
}
