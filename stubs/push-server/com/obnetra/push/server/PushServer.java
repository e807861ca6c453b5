/*
 * A replacement of the push server, not the real one: the HTTP API the push SDK's HttpClient
 * calls (/base/...), answered in memory on the JDK's HTTP server for runs and tests here.
 * Each POST body is JSON; each reply is HTTP 200 with {"code","msg","data"}: 200 on success,
 * 400 for a body that is not JSON, 401 without app_id, 404 for a device that was not uploaded.
 */
package com.obnetra.push.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

    /** An uploaded device; alias is null when none is bound. */
    public static class Device {
        public final String appId;
        public final String deviceId;
        public volatile String brand;
        public volatile String alias;

        Device(String appId, String deviceId) {
            this.appId = appId;
            this.deviceId = deviceId;
        }
    }

    private static final Map<Integer, PushServer> RUNNING = new HashMap<>();

    /** Uploaded devices by device id. */
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Each reported click as sent, with the request's app_id added. */
    public final List<JSONObject> clicks = new CopyOnWriteArrayList<>();
    /** The path of each request, in the order they came. */
    public final List<String> paths = new CopyOnWriteArrayList<>();

    private PushServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port, or returns the one this JVM already runs there. */
    public static synchronized PushServer start(int port) throws IOException {
        PushServer server = RUNNING.get(port);
        if (server == null) {
            server = new PushServer(port);
            RUNNING.put(port, server);
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("push server replacement listening on port " + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        paths.add(exchange.getRequestURI().getPath());
        byte[] reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), body, host).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized JSONObject answer(String path, String body, String host)
            throws JSONException {
        JSONObject req;
        try {
            req = new JSONObject(body);
        } catch (JSONException e) {
            return reply(400, "bad body", "");
        }
        String appId = req.optString("app_id");
        if (appId.isEmpty()) {
            return reply(401, "missing app_id", "");
        }
        String deviceId = req.optString("device_id");
        Device device = devices.get(deviceId);
        boolean known = device != null && device.appId.equals(appId);
        switch (path) {
            case "/base/domain_name":
                return reply(200, "ok", new JSONArray().put("http://" + host));
            case "/base/uploading_device":
                if (!known) {
                    device = new Device(appId, deviceId);
                    devices.put(deviceId, device);
                }
                device.brand = req.optString("brand");
                return reply(200, "ok", "");
            case "/base/click":
                JSONArray data = req.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    clicks.add(data.getJSONObject(i).put("app_id", appId));
                }
                return reply(200, "ok", "");
            case "/base/unload_device":
            case "/base/binding_device":
            case "/base/delete_alias":
                break;
            default:
                return reply(404, "unknown path " + path, "");
        }
        if (!known) {
            return reply(404, "unknown device", "");
        }
        if (path.equals("/base/unload_device")) {
            devices.remove(deviceId);
        } else if (path.equals("/base/delete_alias")) {
            device.alias = null;
        } else {
            String alias = req.optString("alias");
            if (req.optBoolean("delete_others")) {
                for (Device other : devices.values()) {
                    if (other != device && other.appId.equals(appId) && alias.equals(other.alias)) {
                        other.alias = null;
                    }
                }
            }
            device.alias = alias;
        }
        return reply(200, "ok", "");
    }

    private static JSONObject reply(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }
}
