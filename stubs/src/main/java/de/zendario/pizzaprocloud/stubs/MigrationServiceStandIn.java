/*
 * Stand-in for the registration and migration services that the migration client talks to, which cannot be had here.
 * It accepts one account, takes the uploaded database and reports an import that moves one stage on at each status
 * call, with counts computed from the uploaded records. With failImport set it reports every import as failed.
 */
package de.zendario.pizzaprocloud.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class MigrationServiceStandIn {
    private static final List<String> stages = List.of("RECEIVE", "DB_SAVE", "PARSING", "CREATE_CONTACTS", "CREATE_PRODUCTS", "IMPORT", "FINISHED");

    private final String companyIndex;

    private final String email;

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final String password;

    private final HttpServer server;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public volatile List<Map<String, Object>> contacts;

    public volatile boolean failed;

    public volatile boolean failImport;

    public volatile List<Map<String, Object>> products;

    private int stage;

    public MigrationServiceStandIn(int port, String email, String password, String companyIndex) throws IOException {
        this.email = email;
        this.password = password;
        this.companyIndex = companyIndex;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/registration/app/login", this::login);
        server.createContext("/migration/upload", this::upload);
        server.createContext("/migration/status", this::status);
        server.start();
    }

    /**
     * Arguments: port, email, password and company index of the account it accepts, then optionally "fail" to report
     * every import as failed.
     */
    public static void main(String[] args) throws IOException {
        new MigrationServiceStandIn(Integer.parseInt(args[0]), args[1], args[2], args[3]).failImport = args.length > 4 && args[4].equals("fail");
        System.out.println("Migration service stand-in listening on http://127.0.0.1:" + args[0]);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = objectMapper.writeValueAsBytes(body);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private boolean authorized(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
            return true;
        }
        answer(exchange, 401, null);
        return false;
    }

    private Map<String, Object> counts(List<Map<String, Object>> records) {
        long named = records.stream().filter(record -> record.get("NAME") != null && !record.get("NAME").toString().isBlank()).count();
        return Map.of("successedRecords", named, "allRecords", records.size());
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, Object> login = objectMapper.readValue(exchange.getRequestBody(), new TypeReference<Map<String, Object>>() {});
        if (email.equals(login.get("email")) && password.equals(login.get("password")) && companyIndex.equals(login.get("companyIndex"))) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(exchange, 200, Map.of("accessToken", token));
        } else {
            answer(exchange, 401, null);
        }
    }

    /**
     * @return The content of the named part of a multipart/form-data body.
     */
    private static byte[] part(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("The body has no part [" + name + "]");
    }

    private synchronized void status(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        Map<String, Object> status = new LinkedHashMap<>();
        if (products == null && !failed) {
            status.put("currentJob", "NOT_FOUND");
            status.put("percentsJob", 0);
        } else {
            stage = failed ? 0 : Math.min(stage + 1, stages.size() - 1);
            status.put("currentJob", stages.get(stage));
            status.put("percentsJob", failed ? 0 : (stage + 1) * 100 / stages.size());
            if (!failed) {
                status.put("products", counts(products));
                status.put("contacts", counts(contacts));
            }
        }
        status.put("failed", failed);
        answer(exchange, 200, status);
    }

    private synchronized void upload(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        try {
            byte[] database = part(exchange.getRequestBody().readAllBytes(), exchange.getRequestHeaders().getFirst("Content-Type"), "database");
            Map<String, List<Map<String, Object>>> records = objectMapper.readValue(new GZIPInputStream(new ByteArrayInputStream(database)), new TypeReference<>() {});
            products = records.get("PRODUCTS");
            contacts = records.get("CONTACTS");
            failed = failImport || products == null || contacts == null;
        } catch (Exception e) {
            failed = true;
        }
        stage = -1;
        System.out.println("Upload " + (failed ? "failed" : "received: " + products.size() + " products, " + contacts.size() + " contacts"));
        answer(exchange, failed ? 400 : 200, Map.of("failed", failed));
    }
}
