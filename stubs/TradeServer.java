/*
 * Stand-in for the broker's trade server, which can't be had here: a small HTTP server on
 * localhost that answers the app's requests ("key=value" lines, see ResponseData) from the
 * records in trade-data.txt. Run it from the project root: java stubs/TradeServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TradeServer {
    private static final String REPURCHASE = "12200";
    private static final String REPURCHASE_QUERY = "12202";

    /** Each record holds its "account" and "function" beside its fields. */
    private final List<Map<String, String>> records = new ArrayList<>();
    private final HttpServer server;
    private int lastOrder = 0;

    public TradeServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/trade-data.txt"))) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 1 && !words[0].startsWith("#")) {
                Map<String, String> record = new LinkedHashMap<>();
                record.put("account", words[0]);
                record.put("function", words[1]);
                for (int i = 2; i < words.length; i++) {
                    put(record, words[i]);
                }
                records.add(record);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> request = new HashMap<>();
            for (String line : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                put(request, line);
            }
            byte[] reply = answer(request).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new TradeServer(Integer.parseInt(args[0]));
    }

    public void stop() {
        server.stop(0);
    }

    private static void put(Map<String, String> fields, String field) {
        int split = field.indexOf('=');
        if (split > 0) {
            fields.put(field.substring(0, split), field.substring(split + 1));
        }
    }

    private static String text(Map<String, String> record) {
        return record.entrySet().stream().map(field -> field.getKey() + "=" + field.getValue() + "\n").collect(Collectors.joining());
    }

    private synchronized String answer(Map<String, String> request) {
        String function = String.valueOf(request.get("function"));
        if (records.stream().noneMatch(record -> record.get("account").equals(request.get("account")))) {
            return "error=无此资金账户: " + request.get("account");
        }
        if (function.equals(REPURCHASE)) {
            return repurchase(request);
        }
        if (records.stream().noneMatch(record -> record.get("function").equals(function))) {
            return "error=不支持的功能号: " + function;
        }
        // The function's record of account "*" names a table's columns.
        StringBuilder reply = new StringBuilder();
        records.stream().filter(record -> record.get("function").equals(function) && record.get("account").equals("*"))
                .forEach(record -> reply.append(text(record)));
        find(function, request).forEach(record -> reply.append("--\n").append(text(record)));
        return reply.toString();
    }

    /** Repurchases amount 1040 of the row that the request's fields name, all of it for "0". */
    private String repurchase(Map<String, String> request) {
        List<Map<String, String>> rows = find(REPURCHASE_QUERY, request);
        if (rows.size() != 1) {
            return "error=未找到该购回合约";
        }
        Map<String, String> row = rows.get(0);
        long limit = Long.parseLong(row.get("1044"));
        long amount = request.get("1040").equals("0") ? limit : Long.parseLong(request.get("1040"));
        if (amount > limit) {
            return "error=提前购回金额" + amount + "超过最大可购回金额" + limit;
        }
        row.put("1044", String.valueOf(limit - amount));
        return "--\n1042=" + (++lastOrder) + "\n";
    }

    /** The function's records of the requesting account that agree with each field the request names. */
    private List<Map<String, String>> find(String function, Map<String, String> request) {
        return records.stream().filter(record -> record.get("function").equals(function) && request.entrySet().stream()
                .allMatch(field -> field.getKey().equals("function") || !record.containsKey(field.getKey())
                        || record.get(field.getKey()).equals(field.getValue()))).collect(Collectors.toList());
    }
}
