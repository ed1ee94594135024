// Replacement of the services that the app reaches over HTTP and that can't be had here: the
// cultural service, the AQI service and the image server. One server on a free localhost port
// answers all three from the data in stubs/backend/data (on the class path under backend/), and
// the app's settings gfearth.cultural.url, gfearth.aqi.url and gfearth.image.url point at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Backend {

    private static final Pattern IMAGE_PATH = Pattern.compile("/unsafe/(\\d+)x(\\d+)/.*?([^/]+)");
    private static final Gson GSON = new Gson();

    private Backend() {
    }

    /**
     * Starts the server once per process and points the app's three settings at it.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("gfearth.aqi.url") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("gfearth.cultural.url", url);
        System.setProperty("gfearth.image.url", url);
        System.setProperty("gfearth.aqi.url", url);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher image = IMAGE_PATH.matcher(path);
        try {
            if (path.equals("/api/topic/cultural/")) {
                JsonElement sites = data("cultural.json").getAsJsonObject().get(query.get("continent"));
                sendJson(exchange, sites == null ? new JsonArray() : sites);
            } else if (path.equals("/city/province")) {
                JsonArray provinces = new JsonArray();
                for (JsonElement city : data("aqi.json").getAsJsonArray()) {
                    JsonElement province = city.getAsJsonObject().get("province");
                    if (!provinces.contains(province)) {
                        provinces.add(province);
                    }
                }
                sendJson(exchange, withData(provinces));
            } else if (path.equals("/aqi/city")) {
                String province = query.get("province");
                JsonArray cities = new JsonArray();
                for (JsonElement city : data("aqi.json").getAsJsonArray()) {
                    if (province == null
                            || province.equals(city.getAsJsonObject().get("province").getAsString())) {
                        cities.add(city);
                    }
                }
                sendJson(exchange, withData(cities));
            } else if (path.equals("/city/polygon")) {
                sendJson(exchange, outline(query.get("city")));
            } else if (image.matches()) {
                sendImage(exchange, image);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject outline(String city) throws IOException {
        JsonElement rings = data("outline.json").getAsJsonObject().get(city);
        JsonObject answer = new JsonObject();
        if (rings == null) {
            answer.addProperty("msg", city + "没有边界数据");
            return answer;
        }
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        geometry.add("coordinates", rings);
        answer.add("geometry", geometry);
        return answer;
    }

    /**
     * Answers with the image named by the last part of the source address, scaled to the asked
     * width and height.
     */
    private static void sendImage(HttpExchange exchange, Matcher matcher) throws IOException {
        InputStream in = resource("images/" + matcher.group(3));
        if (in == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage source = ImageIO.read(in);
        int width = Integer.parseInt(matcher.group(1));
        int height = Integer.parseInt(matcher.group(2));
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(source, 0, 0, width, height, null);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(scaled, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static JsonObject withData(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonElement data(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonElement.class);
        }
    }

    private static InputStream resource(String name) {
        return Backend.class.getResourceAsStream("/backend/" + name);
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
