/*
 * Stand-in for the app's backend server, which cannot be had: the HTTP server.
 * Serves every path of com.sj.woekapp.api.ApiService on 127.0.0.1 with the JDK's HttpServer,
 * parses query strings, form bodies and multipart bodies itself, and hands them to State.
 * Run alone: java -cp <classes>:gson-2.8.9.jar backend.Backend [port]   (default 8080)
 * In a test: Backend b = Backend.start(0); System.setProperty("api.url", b.url()); ... b.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class Backend {

    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One parsed request: query and form fields together (form wins), and the uploaded files. */
    private static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
    }

    private interface Route {
        JsonObject answer(Req r) throws IOException;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dir;
    private final State state;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        dir = Files.createTempDirectory("woekapp-backend");
        state = new State(gson, url(), dir);
        writeApk(dir.resolve("apk").resolve(state.apkName()));
        State s = state;
        route("Android/Account/registerCode", r -> s.registerCode(r.p));
        route("Android/Account/register", r -> s.register(r.p));
        route("Android/Account/rePasswordCode", r -> s.resetCode(r.p));
        route("Android/Account/rePassword", r -> s.resetPassword(r.p));
        route("Android/Account/mobileLogin", r -> s.login(r.p));
        route("Android/User/current", r -> s.currentUser(r.p));
        route("Android/User/setInfo", r -> s.setInfo(r.p));
        route("fuse/User/setAvatar", r -> s.uploadAvatar(r.p, r.files));
        route("fuse/article/img_post", r -> s.uploadArticleImage(r.files));
        route("Android/Page/home", r -> s.home(r.p));
        route("Android/Page/shop", r -> s.shop());
        route("Android/Page/renpinke", r -> s.renpinke(r.p));
        route("Android/Page/renpinkeCustomer", r -> s.renpinkeCustomer(r.p));
        route("Android/product/itemList", r -> s.productList(r.p));
        route("Android/CreditCard/itemList", r -> s.cardList(r.p));
        route("Android/Article/recommendList", r -> s.recommend(r.p));
        route("Android/Article/userArticle", r -> s.userArticles(r.p));
        route("Android/Article/listByCategory", r -> s.articlesByCategory(r.p));
        route("Android/Article/getComment", r -> s.comments(r.p));
        route("Android/UserNeed/getMyCustomers", r -> s.myCustomers(r.p));
        route("Android/report/reportList", r -> s.reportList(r.p));
        route("Android/report/pay", r -> s.pay(r.p));
        route("fuse/data/grabList", r -> s.grabList());
        route("fuse/data/grabList ", r -> s.grabList());   // ApiService's path keeps a trailing space (%20)
        route("fuse/data/grabUp", r -> s.grabUp(r.p));
        route("fuse/data/active", r -> s.active(r.p));
        route("fuse/click/orbit", r -> s.click(r.p));
        route("fuse/Page/setting", r -> s.settings());
        route("fuse/page/android", r -> s.flag("androidPage"));
        route("website/version/checkVersion", r -> s.flag("checkVersion"));
        route("website/Version/AndroidVersion", r -> s.version());
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, ending in "/": the app's Retrofit base URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last verification code "sent" to the phone, or null. */
    public String lastCode(String phone) {
        return state.lastCode(phone);
    }

    /** The report pay orders made so far, oldest first: id, reportId, user, payment, amount, status. */
    public List<Map<String, String>> orders() {
        synchronized (state) {
            return new ArrayList<>(state.orders);
        }
    }

    /** Changes a server setting of data.json's "settings" (e.g. "status", which shows or hides finance entries). */
    public void setting(String name, String value) {
        state.setting(name, value);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // a temp folder left behind is harmless
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("[backend] listening on " + b.url());
    }

    private void route(String path, Route r) {
        routes.put("/" + path, r);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();   // decoded: "%20" arrives as " "
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(route.answer(r)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client went away (or the server is stopping): nothing to answer
        } finally {
            ex.close();
        }
    }

    /**
     * Uploaded files and the apk, kept in the temp folder; the seeded image paths have no files and
     * get a plain placeholder picture.
     */
    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path f = dir.resolve(rel).normalize();
        String name = f.getFileName().toString().toLowerCase();
        if (f.startsWith(dir) && !Files.exists(f) && name.matches(".*\\.(png|jpe?g|gif)")) {
            send(ex, 200, "image/png", placeholder());
            return;
        }
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xB0BEC5));
        g.fillRect(0, 0, 300, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded text (also query strings) into fields. */
    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: parts with a filename become uploads, the others fields. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) return;
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];   // a leading CRLF makes the first delimiter like the others
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;   // closing delimiter
            start += 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) r.files.put(name.group(1), new Upload(file.group(1), content));
                else r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The "latest version" apk: a small unsigned zip, so the app's signature check refuses it. */
    private static void writeApk(Path apk) throws IOException {
        Files.createDirectories(apk.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in apk served by the backend replacement; it is not a real build.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }
}
