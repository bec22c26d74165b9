// Replacement for the app's web API server (paths under /siddhamob/), which can't be had here: it
// serves the categories, tips and news of a JSON data file, and appends each mail sent through
// sendmail.php to outbox.jsonl beside that file.
// Usage: ApiServer [data file, default stubs/server/sample.json] [port, default 8080]
package siddhamob;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    private static final String ROOT = "/siddhamob/";
    private static final int NEWS_PER_PAGE = 10;
    /**
     * serializeNulls keeps the null paging fields in the news answer. disableHtmlEscaping writes &
     * and < in tips as they are instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Path outbox;

    ApiServer(Path dataFile) throws IOException {
        // The file must hold one JSON object with problem, mooligai, organ and news sections. A
        // request for a missing section fails with an exception.
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        // outbox.jsonl goes in the data file's folder, whatever the working directory.
        outbox = dataFile.toAbsolutePath().resolveSibling("outbox.jsonl");
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/sample.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiServer api = new ApiServer(dataFile);
        // The server binds to the loopback address only, so other machines cannot reach it. A
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, api::handle);
        server.start();
        System.out.println("Serving " + dataFile + " at http://localhost:" + port + ROOT);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Stripping ROOT leaves the file name, and any name not listed below gets 404.
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        // Query values are decoded, and a repeated name keeps its last value.
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            switch (path) {
                case "get_problem_categories.php": answer = data.getAsJsonObject("problem").get("categories"); break;
                case "get_mooligai_categories.php": answer = data.getAsJsonObject("mooligai").get("categories"); break;
                case "get_organ_categories.php": answer = data.getAsJsonObject("organ").get("categories"); break;
                // A request with no id gets an empty array, since no catid equals null.
                case "get_tips_by_problemcategory.php": answer = tips("problem", query.get("id")); break;
                case "get_mooligai_tips_bycategory.php": answer = tips("mooligai", query.get("id")); break;
                case "get_organ_tips_bycategory.php": answer = tips("organ", query.get("id")); break;
                // A missing page means page 1. A page that is not a number gives 400.
                case "get_news.php": answer = news(exchange, Integer.parseInt(query.getOrDefault("page", "1"))); break;
                // Only POST sends mail, and other methods get 404.
                case "sendmail.php": answer = "POST".equals(exchange.getRequestMethod()) ? sendMail(exchange) : null; break;
                default: answer = null;
            }
        } catch (NumberFormatException e) {
            reply(exchange, 400, "{\"error\":\"bad number\"}");
            return;
        }
        // A null answer gives 404, including a section that lacks its categories key.
        if (answer == null) {
            reply(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            reply(exchange, 200, GSON.toJson(answer));
        }
    }

    /** The tips of one kind whose catid is the given id. */
    private JsonArray tips(String kind, String id) {
        JsonArray found = new JsonArray();
        for (JsonElement tip : data.getAsJsonObject(kind).getAsJsonArray("tips")) {
            // catid is compared as text, so the number 5 and the string "5" both match id 5.
            if (tip.getAsJsonObject().get("catid").getAsString().equals(id)) {
                found.add(tip);
            }
        }
        return found;
    }

    /** One page of the news, with the paging fields of the app's NewsList. */
    private Map<String, Object> news(HttpExchange exchange, int page) {
        JsonArray all = data.getAsJsonArray("news");
        // This is ceiling division with at least one page: 12 items give 2 pages, and 0 items give
        // 1.
        int lastPage = Math.max(1, (all.size() + NEWS_PER_PAGE - 1) / NEWS_PER_PAGE);
        List<JsonElement> items = new ArrayList<>();
        // Page p covers items (p-1)*10 to p*10-1, so page 2 of 12 items gives items 10 and 11.
        // Page 0, a negative page or a page past the end gives no items.
        for (int i = (page - 1) * NEWS_PER_PAGE; i >= 0 && i < all.size() && i < page * NEWS_PER_PAGE; i++) {
            items.add(all.get(i));
        }
        Integer prev = page > 1 ? page - 1 : null;
        Integer next = page < lastPage ? page + 1 : null;
        // Page URLs reuse the request's Host header, so they point back at the address the caller
        // used.
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT + "get_news.php?page=";
        Map<String, Object> answer = new LinkedHashMap<>();
        // status is false for a page out of range, though the paging fields are still filled.
        answer.put("status", page >= 1 && page <= lastPage);
        // meta_total_results and current_page_number go out as strings and the other counts as
        // numbers, matching the getter types the tests assert.
        answer.put("meta_total_results", String.valueOf(all.size()));
        answer.put("meta_total_page", lastPage);
        answer.put("current_page_number", String.valueOf(page));
        answer.put("prev_page_number", prev);
        answer.put("next_page_number", next);
        answer.put("last_page_number", lastPage);
        answer.put("current_page_url", url + page);
        answer.put("prev_page_url", prev == null ? null : url + prev);
        answer.put("next_page_url", next == null ? null : url + next);
        answer.put("last_page_url", url + lastPage);
        answer.put("data", items);
        return answer;
    }

    /** Appends the form's four fields to the outbox as one JSON line. */
    private Map<String, Object> sendMail(HttpExchange exchange) throws IOException {
        // The body is read as UTF-8 form fields. A field that is not sent is stored as null.
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> mail = new LinkedHashMap<>();
        for (String name : new String[] {"cntname", "cntemail", "cntphone", "cntmsg"}) {
            mail.put(name, fields.get(name));
        }
        // Each mail is one line. CREATE and APPEND make the file on first use and keep earlier
        // mails.
        Files.writeString(outbox, GSON.toJson(mail) + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", true);
        return answer;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                // The pair is split at the first = only, so a value may contain =. A name with no
                // = maps to an empty string. Decoding turns + into a space.
                String[] nameValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is sent with the headers, so the JSON must be encoded to bytes first.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
