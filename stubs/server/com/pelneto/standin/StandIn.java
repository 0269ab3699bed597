// Stand-in server for every server the app calls, run on this machine (a hosts file for the JVM
// points the app's host names at it): the SOAP web service (WebService), the file host
// drive.google.com (/uc?export=view|download&id=: placeholder pictures and lesson pages),
// graph.facebook.com (profile pictures), and the two quote-of-the-day pages lichvannien.vietbao.vn
// and lichvansu.wap.vn. Everything it serves comes from the data set in stubs/server/data.
// Usage: java com.pelneto.standin.StandIn <data dir> <key store (PKCS12, password "standin")>
package com.pelneto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandIn {

    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final Data data;
    private final WebService webService;

    private StandIn(Data data) {
        this.data = data;
        this.webService = new WebService(data);
    }

    public static void main(String[] args) throws Exception {
        StandIn standIn = new StandIn(new Data(Paths.get(args[0])));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = bind(() -> HttpServer.create(new InetSocketAddress(loopback, 80), 0), 80);
        HttpsServer https = bind(() -> HttpsServer.create(new InetSocketAddress(loopback, 443), 0), 443);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[1])));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", standIn::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stand-in: listening on http://" + loopback.getHostAddress() + ":80 and https://"
                + loopback.getHostAddress() + ":443 with " + data(standIn.data));
    }

    private interface Binder<S> {
        S bind() throws IOException;
    }

    private static <S> S bind(Binder<S> binder, int port) throws IOException {
        try {
            return binder.bind();
        } catch (BindException e) {
            System.err.println("stand-in: port " + port + " is taken (" + e.getMessage() + "); is another stand-in"
                    + " running? Stop it, or build with -Dstandin.skip=true to use it.");
            System.exit(1);
            return null;
        }
    }

    private static SSLContext sslContext(String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static String data(Data data) {
        StringBuilder sb = new StringBuilder().append(data.topics.size()).append(" topics, ");
        data.lessons.forEach((family, lessons) -> sb.append(lessons.size()).append(' ').append(family).append(", "));
        return sb.append(data.courses.size()).append(" courses, ").append(data.quotes.size()).append(" quotes").toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equalsIgnoreCase("/webservice.asmx") && exchange.getRequestMethod().equals("POST")) {
                soap(exchange);
            } else if (host.equals("drive.google.com") && path.equals("/uc") && data.files.containsKey(query.get("id"))) {
                Map<String, String> lesson = data.files.get(query.get("id"));
                if (lesson == null) {
                    send(exchange, 200, "image/png", png(query.get("id")));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", lessonPage(lesson));
                }
            } else if (host.equals("graph.facebook.com") && path.matches("/\\w+/picture")) {
                // Unlike the Graph API, which serves the user's real profile picture and honours
                // size parameters, any path with a word id gets a 300x300 one-colour PNG. Its hue
                // comes from the path, and the query is ignored.
                send(exchange, 200, "image/png", png(path));
            } else if (host.equals("lichvannien.vietbao.vn") && path.equals("/")) {
                send(exchange, 200, "text/html; charset=utf-8", quotePage("Lịch vạn niên", "danh-ngon"));
            } else if (host.equals("lichvansu.wap.vn") && path.equals("/")) {
                send(exchange, 200, "text/html; charset=utf-8", quotePage("Lịch vạn sự", "danhngon"));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure becomes a plain-text 500 carrying the exception text, including
            // malformed SOAP XML and a bad number in a parameter. ASMX would answer a SOAP request
            // with a soap:Fault envelope instead.
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /** SOAP 1.1: the method is the SOAPAction after the namespace; a method the service lacks is a Fault. */
    private void soap(HttpExchange exchange) throws Exception {
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "").trim();
        String method = action.startsWith(WebService.NAMESPACE) ? action.substring(WebService.NAMESPACE.length()) : "";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope;
        try (InputStream in = exchange.getRequestBody()) {
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        }
        Element request = null;
        for (Element part : WebService.children(envelope)) {
            if (part.getLocalName().equals("Body") && !WebService.children(part).isEmpty()) {
                request = WebService.children(part).get(0);
            }
        }
        String result = request == null ? null : webService.call(method, request);
        String body = result == null
                ? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Server did not recognize the value of"
                        + " HTTP Header SOAPAction: " + WebService.escape(action) + ".</faultstring><detail /></soap:Fault>"
                : "<" + method + "Response xmlns=\"" + WebService.NAMESPACE + "\"><" + method + "Result>" + result
                        + "</" + method + "Result></" + method + "Response>";
        send(exchange, result == null ? 500 : 200, "text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                        + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                        + "</soap:Body></soap:Envelope>");
    }

    /** A 300x300 picture in one colour taken from the id. */
    private static byte[] png(String id) throws IOException {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The lesson as a small HTML page; its text sizes are 14.0pt, which the app rewrites to its font size. */
    private static String lessonPage(Map<String, String> lesson) {
        String name = WebService.escape(lesson.get("name"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1 style=\"font-size:14.0pt\">" + name + "</h1>"
                + "<p style=\"font-size:14.0pt\"><i>" + WebService.escape(lesson.get("author")) + "</i></p>"
                + "<p style=\"font-size:14.0pt\">" + WebService.escape(lesson.get("text")) + "</p></body></html>";
    }

    /** Today's quote (by day of the year) as "text (author)" in <div class="cssClass">. */
    private String quotePage(String title, String cssClass) {
        LocalDate today = LocalDate.now();
        List<Map<String, String>> quotes = data.quotes;
        Map<String, String> quote = quotes.get(today.getDayOfYear() % quotes.size());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + " " + today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "</h1><div class=\""
                + cssClass + "\">" + WebService.escape(quote.get("text")) + " ("
                + WebService.escape(quote.get("author")) + ")</div></body></html>";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
