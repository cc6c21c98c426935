/*
 * StandInServer: a stand-in, for the tests and the README's start, for the
 * three servers the app talks to (the update/module server, the licence
 * server and the weather service), which can't be had here.
 * Plain JDK only; data is read from stubs/server/data/ at start.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private static final File DATA = new File("stubs/server/data");
    private static final File FILES = new File(DATA, "files");

    private final HttpServer server;
    private final Map<String, String[]> catalogue;
    private final List<String[]> cities;

    private StandInServer(HttpServer server) throws IOException {
        this.server = server;
        this.catalogue = new LinkedHashMap<String, String[]>();
        for (String[] row : readTsv(new File(DATA, "catalogue.tsv"), 7)) {
            catalogue.put(row[0], row);
        }
        this.cities = readTsv(new File(DATA, "cities.tsv"), 7);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StandInServer s = new StandInServer(http);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    s.dispatch(ex);
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return s;
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // Reads a tab-separated file, skipping blank and '#' lines.
    private static List<String[]> readTsv(File f, int cols) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] row = line.split("\t", -1);
            if (row.length >= cols) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        // Drain any request body (POSTs carry their parameters in the URL).
        InputStream in = ex.getRequestBody();
        byte[] sink = new byte[4096];
        while (in.read(sink) >= 0) {
            // discard
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        if ("/Tools/getAppInfo.ashx".equals(path)) {
            send(ex, 200, "text/plain; charset=utf-8", appInfo(q));
        } else if ("/Tools/checklogin.ashx".equals(path)) {
            send(ex, 200, "text/plain; charset=utf-8", "RECREAT".equals(q.get("s")) ? "-2#@#" : "0");
        } else if ("/Tools/CheckDL.ashx".equals(path)) {
            send(ex, 200, "text/plain; charset=utf-8", "0");
        } else if ("/Tools/getWeather.ashx".equals(path)) {
            send(ex, 200, "application/json; charset=utf-8", weather(q));
        } else {
            serveFile(ex, path);
        }
    }

    // Update/module server answer for one package.
    private String appInfo(Map<String, String> q) {
        String[] row = catalogue.get(q.get("pack"));
        if (row == null) {
            return "-2";
        }
        String tag = q.get("tag");
        if (("sub".equals(tag) || "icox".equals(tag)) && !"-".equals(row[6])) {
            return "http://" + host() + "/" + row[6];
        }
        int have;
        try {
            have = Integer.parseInt(q.get("vno").trim());
        } catch (RuntimeException e) {
            have = 0;
        }
        if (Integer.parseInt(row[1]) <= have) {
            return "-1";
        }
        String[] f = {row[0], row[1], row[2], row[3], "http://" + host() + "/" + row[4], row[5], "0", "-"};
        StringBuilder sb = new StringBuilder();
        for (String s : f) {
            sb.append(s).append('\t');
        }
        return sb.append('\r').toString();
    }

    // showapi-style weather for the nearest city within 1 degree.
    private String weather(Map<String, String> q) {
        String none = "{\"showapi_res_code\":0,\"showapi_res_body\":{\"ret_code\":-1,\"remark\":\"no city near\"}}";
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            return none;
        }
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        for (String[] c : cities) {
            double dLat = Double.parseDouble(c[1]) - lat;
            double dLng = Double.parseDouble(c[2]) - lng;
            double d = Math.sqrt(dLat * dLat + dLng * dLng);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        if (best == null || bestD > 1.0) {
            return none;
        }
        return "{\"showapi_res_code\":0,\"showapi_res_body\":{\"ret_code\":0,\"now\":{"
                + "\"weather\":\"" + best[3] + "\",\"temperature\":\"" + best[4]
                + "\",\"wind_direction\":\"" + best[5] + "\",\"wind_power\":\"" + best[6]
                + "\",\"aqiDetail\":{\"area\":\"" + best[0] + "\"}}}}";
    }

    // Static file from data/files/, with simple Range support.
    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = new File(FILES, path);
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        long len = f.length();
        long from = 0;
        long to = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] p = range.substring(6).split("-", -1);
            try {
                from = Long.parseLong(p[0].trim());
                if (p.length > 1 && !p[1].trim().isEmpty()) {
                    to = Math.min(Long.parseLong(p[1].trim()), len - 1);
                }
            } catch (NumberFormatException e) {
                send(ex, 416, "text/plain; charset=utf-8", "bad range");
                return;
            }
            if (from >= len || to < from) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain; charset=utf-8", "range not satisfiable");
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        byte[] body = new byte[(int) (to - from + 1)];
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            raf.seek(from);
            raf.readFully(body);
        } finally {
            raf.close();
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, status, "application/octet-stream", body);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
