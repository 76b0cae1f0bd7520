/*
 * Stand-in for the FreshAir app's cloud server, for tests and local runs (not the real service).
 * Written from the app's own requests (network.Api): POST / answers each op N with
 * {"opCode": N + 128, "errCode": e, "jObject": {...}}; GET /version/update.xml serves update.xml
 * and GET /<picLink> serves the images of this folder. State lives in memory, seeded on every
 * start from stubs/cloudserver/seed.json (relative to the working directory, the project root).
 * A verification code is printed to stdout, standing in for the SMS.
 * Run alone: java -cp <classes>:<android-all jar> cloudserver.CloudServer [port, default 9999]
 */
package cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudServer implements HttpHandler {

    private static final String BASE = "stubs/cloudserver";
    private static final String LOCK = "E00010000000003";
    private static final String CATEYE = "E00010000000006";

    private static final class Account {
        String email, mobile, pwd; // pwd: lowercase MD5 hex, as the app sends it
    }

    private static final class House {
        String id, name;
        Account owner; // null: not added to any account
        boolean online = true;
        final List<Device> devices = new ArrayList<Device>();
    }

    private static final class Device {
        String id, typeId, code; // code: a door lock's opening code
        final TreeMap<Integer, String> ports = new TreeMap<Integer, String>(); // port id -> hex text
    }

    private final List<Account> accounts = new ArrayList<Account>();
    private final List<House> houses = new ArrayList<House>();
    private final List<JSONObject> messages = new ArrayList<JSONObject>(); // highest id first
    private final Map<Long, Account> sessions = new HashMap<Long, Account>();
    private final Map<Long, Long> delivered = new HashMap<Long, Long>(); // session -> newest id sent by type 11
    private final Map<String, String> codes = new HashMap<String, String>(); // mobile -> last code
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private String updateXml;
    private String lastFeedback;

    private CloudServer(int port) throws IOException {
        try {
            seed(new JSONObject(readText(new File(BASE, "seed.json"))));
        } catch (JSONException e) {
            throw new IOException("bad " + BASE + "/seed.json", e);
        }
        updateXml = readText(new File(BASE, "update.xml"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloudserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a fresh server on a free port of 127.0.0.1. */
    public static CloudServer start() throws IOException {
        return new CloudServer(0);
    }

    public static void main(String[] args) throws IOException {
        CloudServer s = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
        System.out.println("CloudServer listening on " + s.getUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks ----

    /** Makes the served update.xml carry this version code. */
    public synchronized void setUpdateCode(int code) {
        updateXml = updateXml.replaceFirst("<code>\\s*\\d+\\s*</code>", "<code>" + code + "</code>");
    }

    /** The last verification code sent to this mobile, or null. */
    public synchronized String getCode(String mobile) {
        return codes.get(mobile);
    }

    /** A port's value (hex text as the app sends it), or null. */
    public synchronized String getPortValue(String deviceId, int port) {
        Device d = device(null, deviceId);
        return d == null ? null : d.ports.get(port);
    }

    /** The device side changing a port's value (hex text). */
    public synchronized void setPortValue(String deviceId, int port, String value) {
        Device d = device(null, deviceId);
        if (d == null) {
            throw new IllegalArgumentException("no device " + deviceId);
        }
        d.ports.put(port, value);
    }

    /** A new message arriving (type 2 banner, 3 platform news, 4 alarm), newest of all. */
    public synchronized void addMessage(int type, String title, String content) {
        long id = messages.isEmpty() ? 1 : messages.get(0).optLong("id") + 1;
        try {
            messages.add(0, new JSONObject().put("id", id)
                    .put("timestmap", String.valueOf(System.currentTimeMillis() / 1000)).put("type", type)
                    .put("titile", title).put("content", content)
                    .put("picLink", type == 2 ? "img/banner.png" : type == 3 ? "img/news.png" : "")
                    .put("dvcId", "").put("typeId", "").put("link", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String getLastFeedback() {
        return lastFeedback;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String reply;
                synchronized (this) {
                    reply = answer(body);
                }
                send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if ("/version/update.xml".equals(path)) {
                String xml;
                synchronized (this) {
                    xml = updateXml;
                }
                send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] image = image(path);
                if (image == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", image);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A .png or .jpg file under this folder, or null. */
    private static byte[] image(String path) throws IOException {
        File base = new File(BASE).getCanonicalFile();
        File f = new File(base, path).getCanonicalFile();
        String name = f.getName().toLowerCase();
        if (!f.getPath().startsWith(base.getPath() + File.separator) || !f.isFile()
                || !(name.endsWith(".png") || name.endsWith(".jpg"))) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }

    private String answer(String body) {
        int op = 0;
        int err;
        JSONObject out = new JSONObject();
        try {
            JSONObject req = new JSONObject(body);
            op = req.optInt("opCode");
            JSONObject in = req.optJSONObject("jObject");
            long sid = req.optLong("sessionId");
            err = op(op, in == null ? new JSONObject() : in, sessions.get(sid), sid, out);
        } catch (JSONException e) {
            err = 1;
        }
        try {
            return new JSONObject().put("opCode", op + 128).put("errCode", err).put("jObject", out).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one op; returns the errCode (as the app's ErrorMessages reads it) and fills out. */
    private int op(int op, JSONObject in, Account me, long sid, JSONObject out) throws JSONException {
        if (me == null && op != 1 && op != 2 && op != 3 && op != 5) {
            return 11; // every op sent after login needs a valid session
        }
        switch (op) {
            case 1: { // register
                String email = in.optString("userName"), mobile = in.optString("mobileNum");
                if (byEmail(email) != null) {
                    return 2;
                }
                if (byMobile(mobile) != null) {
                    return 3;
                }
                if (!codeOk(mobile, in.optString("verifyCode"))) {
                    return 5;
                }
                Account a = new Account();
                a.email = email;
                a.mobile = mobile;
                a.pwd = in.optString("pwd");
                accounts.add(a);
                return 0;
            }
            case 2: { // login by e-mail or mobile
                String name = in.optString("account");
                Account a = byEmail(name) != null ? byEmail(name) : byMobile(name);
                if (a == null) {
                    return 7;
                }
                if (!a.pwd.equalsIgnoreCase(in.optString("pwd"))) {
                    return 8;
                }
                long id;
                do {
                    id = random.nextLong() & Long.MAX_VALUE;
                } while (id == 0 || sessions.containsKey(id));
                sessions.put(id, a);
                out.put("sessionId", id);
                return 0;
            }
            case 3: { // verification code: jObject.opCode 1 register, 4 change mobile, 5 retrieve
                String mobile = in.optString("mobile");
                if (in.optInt("opCode") == 5) {
                    Account a = byEmail(in.optString("account"));
                    if (a == null) {
                        return 7;
                    }
                    if (!a.mobile.equals(mobile)) {
                        return 6;
                    }
                } else if (byMobile(mobile) != null) {
                    return 3;
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile, code);
                System.out.println("CloudServer: verification code for " + mobile + ": " + code);
                return 0;
            }
            case 4: { // change mobile
                if (!me.pwd.equalsIgnoreCase(in.optString("pwd"))) {
                    return 8;
                }
                String mobile = in.optString("mobileNum");
                Account other = byMobile(mobile);
                if (other != null && other != me) {
                    return 3;
                }
                if (!codeOk(mobile, in.optString("verifyCode"))) {
                    return 5;
                }
                me.mobile = mobile;
                return 0;
            }
            case 5: { // reset a forgotten password; dvcNumber carries the verification code
                Account a = byEmail(in.optString("userName"));
                if (a == null) {
                    return 7;
                }
                String mobile = in.optString("mobileNum");
                if (!a.mobile.equals(mobile)) {
                    return 6;
                }
                if (!codeOk(mobile, in.optString("dvcNumber"))) {
                    return 5;
                }
                a.pwd = in.optString("pwd");
                return 0;
            }
            case 6: { // change password
                if (!me.pwd.equalsIgnoreCase(in.optString("oldPwd"))) {
                    return 8;
                }
                me.pwd = in.optString("newPwd");
                return 0;
            }
            case 7:
                out.put("messages", messages(in, sid));
                return 0;
            case 9: {
                JSONArray list = new JSONArray();
                for (House h : houses) {
                    if (h.owner == me) {
                        list.put(new JSONObject().put("id", h.id).put("name", h.name).put("isOnline", h.online ? 1 : 0));
                    }
                }
                out.put("houses", list);
                return 0;
            }
            case 10: {
                House h = house(me, in.optString("houseId"));
                if (h == null) {
                    return 16;
                }
                if (!h.online) {
                    return 13;
                }
                JSONArray list = new JSONArray();
                for (Device d : h.devices) {
                    list.put(new JSONObject().put("id", d.id).put("typeId", d.typeId).put("ports", ports(d, null)));
                }
                out.put("devices", list);
                return 0;
            }
            case 12: {
                Device d = device(me, in.optString("id"));
                if (d == null) {
                    return 14;
                }
                out.put("ports", ports(d, in.optJSONArray("ports")));
                return 0;
            }
            case 13: { // write ports; dvcId = a house id with port 103 "01" clears that house
                String id = in.optString("dvcId");
                JSONArray data = in.optJSONArray("data") != null ? in.optJSONArray("data") : new JSONArray();
                House h = house(me, id);
                if (h != null) {
                    for (int i = 0; i < data.length(); i++) {
                        if (data.getJSONObject(i).optInt("id") == 103 && "01".equals(data.getJSONObject(i).optString("val"))) {
                            h.devices.clear();
                        }
                    }
                    return 0;
                }
                Device d = device(me, id);
                if (d == null) {
                    return 14;
                }
                for (int i = 0; i < data.length(); i++) {
                    int port = data.getJSONObject(i).optInt("id");
                    String val = data.getJSONObject(i).optString("val");
                    if (LOCK.equals(d.typeId) && port == 103) {
                        d.ports.put(101, d.code != null && val.equalsIgnoreCase(hex(d.code)) ? "00" : "01");
                    } else {
                        d.ports.put(port, val);
                    }
                }
                return 0;
            }
            case 14: { // add a host (house) to the account
                House h = house(null, in.optString("id"));
                if (h == null) {
                    return 16;
                }
                if (h.owner != null) {
                    return 15;
                }
                h.owner = me;
                h.name = in.optString("name");
                return 0;
            }
            case 15: { // disable a host: it leaves the account
                if (!me.pwd.equalsIgnoreCase(in.optString("pwd"))) {
                    return 8;
                }
                House h = house(me, in.optString("idGateway"));
                if (h == null) {
                    return 16;
                }
                h.owner = null;
                h.name = "";
                return 0;
            }
            case 17:
                lastFeedback = in.optString("feedback");
                return 0;
            case 18: { // the house's cateyes become the ones given
                House h = house(me, in.optString("id"));
                if (h == null) {
                    return 16;
                }
                for (Iterator<Device> it = h.devices.iterator(); it.hasNext(); ) {
                    if (CATEYE.equals(it.next().typeId)) {
                        it.remove();
                    }
                }
                JSONArray given = in.optJSONArray("catEyeData") != null ? in.optJSONArray("catEyeData") : new JSONArray();
                for (int i = 0; i < given.length(); i++) {
                    JSONObject o = given.getJSONObject(i);
                    Device d = new Device();
                    d.id = o.optString("id");
                    d.typeId = o.optString("typeId", CATEYE);
                    JSONArray ports = o.optJSONArray("ports") != null ? o.optJSONArray("ports") : new JSONArray();
                    for (int j = 0; j < ports.length(); j++) {
                        d.ports.put(ports.getJSONObject(j).optInt("id"), ports.getJSONObject(j).optString("value"));
                    }
                    h.devices.add(d);
                }
                return 0;
            }
            default:
                return 1;
        }
    }

    /** Newest first; type 11 = the newest news or alarm not yet delivered to this session. */
    private JSONArray messages(JSONObject in, long sid) throws JSONException {
        int type = in.optInt("msgType");
        long initId = in.optLong("initId");
        int count = in.optInt("msgCount") > 0 ? in.optInt("msgCount") : 10;
        long seen = delivered.containsKey(sid) ? delivered.get(sid) : 0;
        JSONArray list = new JSONArray();
        for (JSONObject m : messages) {
            if (list.length() >= count) {
                break;
            }
            long id = m.optLong("id");
            int t = m.optInt("type");
            if (type == 11 ? t != 2 && id > seen : t == type && (initId <= 0 || id < initId)) {
                list.put(m);
            }
        }
        if (type == 11 && list.length() > 0) {
            delivered.put(sid, list.getJSONObject(0).getLong("id"));
        }
        return list;
    }

    private static JSONArray ports(Device d, JSONArray only) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> p : d.ports.entrySet()) {
            boolean wanted = only == null;
            for (int i = 0; only != null && i < only.length(); i++) {
                wanted |= only.optInt(i) == p.getKey();
            }
            if (wanted) {
                list.put(new JSONObject().put("id", (int) p.getKey()).put("flag", 1).put("value", p.getValue()));
            }
        }
        return list;
    }

    // ---- lookups ----

    private Account byEmail(String email) {
        for (Account a : accounts) {
            if (a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** A house by id; owned by the given account unless it is null. */
    private House house(Account owner, String id) {
        for (House h : houses) {
            if (h.id.equals(id) && (owner == null || h.owner == owner)) {
                return h;
            }
        }
        return null;
    }

    /** A device by id, in the houses of the given account (any house if null). */
    private Device device(Account owner, String id) {
        for (House h : houses) {
            for (Device d : h.devices) {
                if (d.id.equals(id) && (owner == null || h.owner == owner)) {
                    return d;
                }
            }
        }
        return null;
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(Charset.forName("GBK"))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    // ---- seed and files ----

    private void seed(JSONObject s) throws JSONException {
        JSONArray list = s.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            Account a = new Account();
            a.email = list.getJSONObject(i).getString("email");
            a.mobile = list.getJSONObject(i).getString("mobile");
            a.pwd = list.getJSONObject(i).getString("pwd");
            accounts.add(a);
        }
        list = s.getJSONArray("houses");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            House h = new House();
            h.id = o.getString("id");
            h.name = o.optString("name");
            h.owner = byEmail(o.optString("owner"));
            h.online = o.optInt("isOnline", 1) == 1;
            JSONArray devices = o.optJSONArray("devices") != null ? o.optJSONArray("devices") : new JSONArray();
            for (int j = 0; j < devices.length(); j++) {
                JSONObject od = devices.getJSONObject(j);
                Device d = new Device();
                d.id = od.getString("id");
                d.typeId = od.getString("typeId");
                d.code = od.has("code") ? od.getString("code") : null;
                JSONObject ports = od.optJSONObject("ports") != null ? od.optJSONObject("ports") : new JSONObject();
                for (Iterator<String> it = ports.keys(); it.hasNext(); ) {
                    String port = it.next();
                    d.ports.put(Integer.parseInt(port), ports.getString(port));
                }
                h.devices.add(d);
            }
            houses.add(h);
        }
        list = s.getJSONArray("messages");
        for (int i = 0; i < list.length(); i++) {
            messages.add(list.getJSONObject(i));
        }
        Collections.sort(messages, (a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
    }

    private static String readText(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
