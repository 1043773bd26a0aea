// Stand-in for the RemoteLight device (a Wi-Fi board reached on its own access point): a plain HTTP
// server on 127.0.0.1 answering the two requests UtilsEspEstation sends, GET /estado and POST
// /setdatos. Told the home network, it "joins" it when the name and password match the router it
// can see (redCasa/claveCasa): state 5 connected, 2 wrong password, 3 network not found.
package com.valratro.michael.base.view;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class DeviceStandIn implements Closeable {
    private final HttpServer server;
    private final String redCasa, claveCasa;
    volatile int estado = 0;
    volatile String ssid = "";
    final Map<String, String> recibido = new HashMap<>();

    DeviceStandIn(String redCasa, String claveCasa) throws IOException {
        this.redCasa = redCasa;
        this.claveCasa = claveCasa;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/estado", ex -> reply(ex, "{\"estado\":" + estado + ",\"ssid\":\"" + ssid
                + "\",\"ip\":\"" + (estado == 5 ? "127.0.0.1" : "") + "\",\"macc\":\"A4:CF:12:00:00:01\"}"));
        server.createContext("/setdatos", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String par : form.split("&")) {
                String[] kv = par.split("=", 2);
                recibido.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            estado = !redCasa.equals(recibido.get("ssid")) ? 3 : !claveCasa.equals(recibido.get("pass")) ? 2 : 5;
            ssid = estado == 5 ? redCasa : "";
            reply(ex, "{\"estado\":\"OK\"}");
        });
        server.start();
        // the setting UtilsEspEstation reads in place of the device's own address
        System.setProperty("laloteria.esp", "127.0.0.1:" + server.getAddress().getPort());
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("laloteria.esp");
    }
}
