/*
 * Stand-in for the office backend, which can't be had here. A small working server on loopback:
 * it takes the app's JSON POST (token + request.actions), answers one result per action, in
 * order, from an in-memory record store loaded from stubs/backend/seed.json. A GET serves the
 * pages and files behind the URLs the store hands out (login links, estate pictures).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    private final HttpServer server;
    private final Store store;

    public BackendServer(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        store.setBaseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/");
    }

    public static BackendServer start(Path seed, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            BackendServer backend = new BackendServer(new Store(JsonParser.parseReader(reader).getAsJsonObject()), port);
            backend.server.start();
            return backend;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            Store.Page page = store.page(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", page.contentType);
            send(exchange, page.status, page.body);
            return;
        }
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = store.answer(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = Store.envelope(new JsonArray(), 400, 1, "Bad request: " + e.getMessage());
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in until stopped: {@code BackendServer [port] [seed.json]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        BackendServer backend = start(seed, port);
        System.out.println("Backend stand-in on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + backend.port() + "/");
        Thread.currentThread().join();
    }
}
