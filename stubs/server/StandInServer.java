/*
 * Stand-in for the app's servers (tests and local runs only): the user, terminal, semantic and solr
 * HTTP API on one JDK HttpServer on the loopback address, whose address getServerHost hands out for every root,
 * and the push socket that speaks Packet frames. It keeps its state in memory; the content a real
 * server holds (help pages, commands, texts, device list, newest version...) comes from content.json.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInServer {
    private static final Map<String, String> SMS = new ConcurrentHashMap<String, String>();
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final JSONObject content;
    private final HttpServer http;
    private final ServerSocket push;
    private final Path files;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private final Map<OutputStream, String> sessions = new ConcurrentHashMap<OutputStream, String>();
    private final Random random = new Random();
    private int seq;

    private final Map<String, JSONObject> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, JSONObject> circles = new LinkedHashMap<>();
    private final Map<String, JSONObject> terminals = new LinkedHashMap<>(); // by serial number
    private final Map<String, JSONObject> settings = new HashMap<>(); // by terminal id
    private final List<JSONObject> brushes = new ArrayList<>();
    private final Map<String, JSONObject> prizes = new LinkedHashMap<>();
    private final Map<String, JSONObject> alarms = new LinkedHashMap<>();
    private final Map<String, Long> rung = new HashMap<>();
    private final Map<String, JSONObject> memos = new LinkedHashMap<>();
    private final Map<String, JSONObject> chats = new LinkedHashMap<>();
    private final List<JSONObject> unknowns = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, JSONArray> terminalData = new HashMap<>();

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer(int socketPort) throws IOException {
        content = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("standin.content", "stubs/server/content.json"))), StandardCharsets.UTF_8));
        files = Files.createTempDirectory("standin");
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        ServerSocket s;
        try {
            s = new ServerSocket(socketPort, 50, lo);
        } catch (BindException e) {
            s = new ServerSocket(0, 50, lo);
            System.out.println("push port " + socketPort + " is taken, using " + s.getLocalPort());
        }
        push = s;
    }

    /** Starts on a free HTTP port and the push socket on 8000 (system property standin.socket.port). */
    public static StandInServer start() throws IOException {
        return start(Integer.getInteger("standin.socket.port", 8000));
    }

    public static StandInServer start(int socketPort) throws IOException {
        final StandInServer s = new StandInServer(socketPort);
        s.http.start();
        Thread t = new Thread(s::accept, "standin-push");
        t.setDaemon(true);
        t.start();
        s.clock.scheduleAtFixedRate(s::ringAlarms, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return push.getLocalPort();
    }

    public String host() {
        return http.getAddress().getAddress().getHostAddress();
    }

    public String url() {
        return "http://" + host() + ":" + port();
    }

    public void stop() {
        http.stop(0);
        clock.shutdownNow();
        close(push);
        for (OutputStream o : sessions.keySet()) close(o);
    }

    /** Whether the user is logged in on the push socket. */
    public boolean online(String userId) {
        return sessions.containsValue(userId);
    }

    /** The code the last SMS to this mobile carried (the stand-in prints it instead of sending it). */
    public static String lastSmsCode(String mobile) {
        return SMS.get(mobile);
    }

    /** The feedback messages the app has sent, oldest first. */
    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start();
        System.out.println("stand-in server " + s.url() + ", push socket " + s.host() + ":" + s.socketPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            Path f = files.resolve(path.substring(1));
            if (path.startsWith("/upload/") && Files.isRegularFile(f)) {
                reply(ex, 200, Files.readAllBytes(f), "image/jpeg");
            } else {
                reply(ex, 404, new byte[0], "text/plain");
            }
            return;
        }
        if (path.endsWith("/user/uploadImages.do")) {
            JSONObject r = new JSONObject();
            r.put("code", 200);
            synchronized (this) {
                r.put("body", upload(ex.getRequestHeaders().getFirst("Content-Type"), in));
            }
            reply(ex, 200, json(r).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            return;
        }
        int i = path.lastIndexOf('/', path.lastIndexOf('/') - 1);
        JSONObject env = new JSONObject(true);
        try {
            String text = new String(in, StandardCharsets.UTF_8).trim();
            JSONObject q = text.isEmpty() || "null".equals(text) ? new JSONObject() : JSON.parseObject(text);
            Object body;
            synchronized (this) {
                body = api(path.substring(i + 1), q);
            }
            env.put("code", 200);
            env.put("message", "ok");
            env.put("body", body);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("message", f.getMessage());
            env.put("body", null);
        } catch (UnsupportedOperationException e) {
            reply(ex, 404, new byte[0], "text/plain");
            return;
        } catch (RuntimeException e) {
            env.put("code", 500);
            env.put("message", String.valueOf(e));
            env.put("body", null);
        }
        reply(ex, 200, JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8),
                "application/json;charset=UTF-8");
    }

    private Object api(String call, JSONObject q) {
        switch (call) {
            // users, SMS codes, server lookup
            case "serverdistribution/getServerHost.do":
                return distribution(users.get(s(q, "nameOrSerialnumber")));
            case "messageHisController/sendValidateCode.do": {
                String m = need(s(q, "mobileNo"), 10001, "手机号不能为空");
                if ("3".equals(s(q, "sendType"))) {
                    if (!users.containsKey(m)) throw new Fail(10023, "该账号没有注册");
                } else if (users.containsKey(m)) {
                    throw new Fail(10024, "该手机号已经被注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                SMS.put(m, code);
                System.out.println("SMS " + m + " " + code);
                return obj("sendState", "3");
            }
            case "serverdistribution/regByNew.do": {
                String m = need(s(q, "mobile"), 10001, "账号不能为空");
                String p = need(s(q, "passwd", "password"), 10003, "密码不能为空");
                if (users.containsKey(m)) throw new Fail(20002, "该手机号已经被注册");
                checkCode(m, s(q, "validateCode"));
                JSONObject u = register(m, p);
                return obj("regRes", view(u), "distributionRes", distribution(u));
            }
            case "user/reg.do": {
                String m = need(s(q, "userName"), 10001, "账号不能为空");
                String p = need(s(q, "passwd"), 10003, "密码不能为空");
                if (users.containsKey(m)) throw new Fail(20002, "该手机号已经被注册");
                return view(register(m, p));
            }
            case "user/login.do": {
                String m = need(s(q, "userName"), 10001, "账号不能为空");
                String p = need(s(q, "passwd"), 10003, "密码不能为空");
                JSONObject u = users.get(m);
                if (u == null) throw new Fail(10005, "该账号不存在");
                if (!p.equals(u.getString("password"))) throw new Fail(10006, "密码错误");
                u.put("token", UUID.randomUUID().toString().replace("-", ""));
                return view(u);
            }
            case "user/update.do": {
                JSONObject u = user(s(q, "userId"));
                String email = s(q, "email");
                for (JSONObject o : users.values()) {
                    if (o != u && email != null && email.equals(o.getString("email"))) throw new Fail(10019, "该邮箱已经被绑定");
                }
                merge(u, q, "userId", "mobile", "token", "password");
                return view(u);
            }
            case "serverdistribution/msgRetrievePassword.do": {
                String m = need(s(q, "mobile"), 10001, "账号不能为空");
                String p = need(s(q, "password", "passwd"), 10003, "密码不能为空");
                JSONObject u = users.get(m);
                if (u == null) throw new Fail(10023, "该账号没有注册");
                if (s(q, "oldPwd") != null) {
                    if (!s(q, "oldPwd").equals(u.getString("password"))) throw new Fail(10006, "原密码错误");
                } else {
                    checkCode(m, s(q, "validateCode"));
                }
                u.put("password", p);
                return view(u);
            }
            case "user/reqRetrievePassword.do": {
                String name = need(s(q, "userName", "mobile", "email"), 10001, "账号不能为空");
                JSONObject u = users.get(name);
                for (JSONObject o : users.values()) if (name.equals(o.getString("email"))) u = o;
                if (u == null) throw new Fail(10005, "该账号不存在");
                if (u.getString("email") == null) throw new Fail(10011, "该账号没有绑定邮箱");
                // No mail is sent here: the reset is only printed, and the stored password stays
                // as it was.
                System.out.println("MAIL " + u.getString("email") + " password reset");
                return obj("email", u.getString("email"));
            }
            // circles and devices
            case "circle/requestMemberJoinCircle.do": {
                JSONObject m = q.getJSONObject("circleMember");
                JSONObject c = circle(m.getString("circleId"));
                for (JSONObject o : circles.values()) {
                    if (member(o, m.getString("memberId")) != null) throw new Fail(40001, "智能牙刷已添加，不能重复添加");
                }
                m.put("nikeName", m.getString("name"));
                for (JSONObject t : terminals.values()) {
                    if (t.getString("id").equals(m.getString("memberId"))) m.put("serialnumber", t.getString("serialnumber"));
                }
                c.getJSONArray("members").add(m);
                return m;
            }
            case "circle/searchCircleInfoByMemberId.do": {
                JSONArray r = new JSONArray();
                for (JSONObject c : circles.values()) {
                    if (member(c, s(q, "memberId")) != null) r.add(obj("id", c.get("id"), "creator", c.get("creator"), "name", c.get("name")));
                }
                return obj("circleInfos", r);
            }
            case "circle/searchMemberInfo.do": {
                JSONArray r = new JSONArray();
                JSONArray ids = q.getJSONArray("circleIds");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject c = circle(ids.getString(i));
                    r.add(obj("circleId", c.get("id"), "circleMembers", c.get("members")));
                }
                return obj("searchMemberInfoSingleRes", r);
            }
            case "circle/searchMemberInfoByMemberId.do": {
                JSONArray r = new JSONArray();
                String me = s(q, "memberId");
                for (JSONObject c : circles.values()) {
                    if (member(c, me) == null) continue;
                    JSONArray others = new JSONArray();
                    for (Object o : c.getJSONArray("members")) if (!me.equals(((JSONObject) o).getString("memberId"))) others.add(o);
                    r.add(obj("circleId", c.get("id"), "circleMembers", others));
                }
                return obj("searchMemberInfoSingleRes", r);
            }
            case "circle/deleteMember.do": {
                JSONObject c = circle(s(q, "circleId"));
                JSONObject m = member(c, s(q, "memberId"));
                if (m == null) throw new Fail(20002, "该成员不在圈子中");
                c.getJSONArray("members").remove(m);
                return m;
            }
            case "circle/updateCircleMemberInfo.do": {
                JSONObject in = q.getJSONObject("circleMember");
                JSONObject m = member(circle(in.getString("circleId")), in.getString("memberId"));
                if (m == null) throw new Fail(20002, "该成员不在圈子中");
                merge(m, in);
                if (in.getString("name") != null) m.put("nikeName", in.getString("name"));
                return m;
            }
            case "terminal/search.do":
            case "deviceCopyController/checkDevice.do": {
                String sn = need(s(q, "terminalSerialNumber", "serialnumber", "terminalId"), 20002, "设备序列号为空");
                boolean known = false;
                for (Object p : content.getJSONArray("brushSerialPrefixes")) known |= sn.toUpperCase().startsWith((String) p);
                if (!known) throw new Fail(20002, "该设备尚未入库");
                JSONObject t = terminals.get(sn);
                if (t == null) terminals.put(sn, t = obj("id", id("YASHUA_"), "serialnumber", sn, "type", "YASHUA"));
                return obj("terminal", t);
            }
            case "deviceCanAddController/searchAllDevice.do":
                return content.get("devices");
            case "homeCommandController/searchCommandAll.do":
                return content.get("commands");
            // toothbrush
            case "toothbrush/searchSetting.do": {
                JSONObject t = settings.get(s(q, "terminalId"));
                return t == null ? new JSONObject() : obj("toothBrushSetting", t);
            }
            case "toothbrush/saveSetting.do": {
                JSONObject in = q.getJSONObject("toothBrushSetting");
                String tid = need(in.getString("terminalId"), 20002, "牙刷ID为空");
                JSONObject t = settings.get(tid);
                if (t == null) settings.put(tid, t = obj("toothbrushSettingId", id("s"), "createTime", now()));
                merge(t, in, "toothbrushSettingId", "createTime");
                t.put("updateTime", now());
                return obj("toothBrushSetting", t);
            }
            case "toothBrushHis/saveToothBrushHis.do":
                return brushed(q);
            case "toothBrushHis/batchAddToothBrushHistory.do": {
                for (Object o : q.getJSONArray("brushHistories")) {
                    JSONObject h = (JSONObject) o;
                    boolean seen = false;
                    for (JSONObject b : brushes) seen |= Objects.equals(b.getString("terminalId"), h.getString("terminalId")) && Objects.equals(b.getString("startTime"), h.getString("startTime"));
                    if (!seen) brushes.add(history(h));
                }
                return 200;
            }
            case "toothBrushHis/searchToothBrushHis.do": {
                JSONArray r = new JSONArray();
                String from = s(q, "beginDate"), to = s(q, "endDate");
                for (String d : new String[]{from, to}) if (d != null) LocalDateTime.parse(d, TS); // no such date: an error, as a real server gives
                for (JSONObject b : brushes) {
                    String t = local(b).format(TS);
                    if (Objects.equals(b.getString("terminalId"), s(q, "terminalId")) && (from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to) <= 0)) r.add(b);
                }
                return obj("brushHistories", r);
            }
            case "toothBrushHis/searchToothBrushDetails.do": {
                JSONArray r = new JSONArray();
                String day = need(s(q, "beginDate"), 20002, "日期为空").substring(0, 8);
                for (JSONObject b : brushes) {
                    if (!Objects.equals(b.getString("terminalId"), s(q, "terminalId")) || !day.equals(b.getString("calculateDate"))) continue;
                    JSONArray won = new JSONArray();
                    for (JSONObject p : claimed(b.getString("terminalId"))) if (b.get("brushHistoryId").equals(p.get("brushHistoryId"))) won.add(p);
                    r.add(obj("toothBrushHistory", b, "prizeBtainHisList", won));
                }
                return r;
            }
            case "prizeBtainHis/searchPrizeSum.do":
                return claimed(s(q, "terminalId"));
            case "prizeBtainHis/savePrizeBtainHis.do": {
                int n = 0;
                for (Object o : q.getJSONArray("list")) {
                    JSONObject p = prizes.get(((JSONObject) o).getString("prizeHisId"));
                    if (p != null && p.getIntValue("operating") == 0) {
                        p.put("operating", 1);
                        p.put("beginTime", s(q, "beginTime"));
                        n++;
                    }
                }
                if (n == 0) throw new Fail(20002, "奖品已领取或不存在");
                return 200;
            }
            case "prizeBtainHis/searchPrizeBtainHis.do": {
                JSONArray r = new JSONArray();
                int sum = 0;
                for (JSONObject p : claimed(s(q, "terminalId"))) {
                    JSONObject v = p.clone();
                    v.put("remaining", sum += p.getIntValue("prizeNumber"));
                    r.add(v);
                }
                return obj("curRemaining", sum, "prizeBtainHis", r);
            }
            // alarm clocks and memos
            case "alarmclock/search.do": {
                JSONArray r = new JSONArray();
                for (JSONObject a : alarms.values()) {
                    if (!Objects.equals(a.getString("operatorid"), s(q, "operatorid"))) continue;
                    if (s(q, "acinnerid") != null && !s(q, "acinnerid").equals(a.getString("acinnerid"))) continue;
                    boolean once = a.getString("repeat") == null || a.getString("repeat").isEmpty();
                    a.put("isexpired", once && gmt(a.getString("actime")).isBefore(ZonedDateTime.now()) ? 1 : 0);
                    r.add(a);
                }
                return r;
            }
            case "alarmclock/save.do": {
                JSONArray r = new JSONArray();
                for (Object o : q.getJSONArray("alarmclocks")) {
                    JSONObject in = (JSONObject) o;
                    String id = in.getString("id") != null ? in.getString("id") : id("a");
                    JSONObject a = alarms.get(id);
                    if (a == null) alarms.put(id, a = obj("id", id, "isdeleted", 0, "timetype", 0));
                    a.putAll(in);
                    a.put("id", id);
                    a.put("operatorid", s(q, "operatorids"));
                    gmt(a.getString("actime"));
                    r.add(a);
                }
                clock.execute(this::ringAlarms); // one saved for this minute is due at once
                return obj("operatorids", s(q, "operatorids"), "alarmclocks", r);
            }
            case "alarmclock/delete.do":
                for (Object id : q.getJSONArray("acids")) alarms.remove(String.valueOf(id));
                return obj("status", 1);
            case "memorandum/save.do": {
                JSONObject in = q.containsKey("memorandum") ? q.getJSONObject("memorandum") : q;
                String id = in.getString("id") != null ? in.getString("id") : id("m");
                JSONObject m = memos.get(id);
                String cmd = m == null ? "RMAT" : "MMC"; // pushed to its owner: a memo created, or one changed
                if (m == null) memos.put(id, m = obj("id", id, "createTime", now(), "userId", s(q, "userId")));
                merge(m, in, "id", "createTime", "userId");
                m.put("updateTime", now());
                JSONObject pushed = m.clone();
                clock.execute(() -> push(pushed.getString("userId"), cmd, pushed));
                return obj("memorandum", m);
            }
            case "memorandum/search.do": {
                JSONArray r = new JSONArray();
                String who = s(q, "remindInnerId"), since = s(q, "updateTime");
                for (JSONObject m : memos.values()) {
                    if ((who == null || who.equals(m.getString("remindInnerId"))) && (since == null || m.getString("updateTime").compareTo(since) > 0)) r.add(m);
                }
                return obj("memorandums", r);
            }
            // voice assistant: chat history, unknown semantics, weather, solr, sounds
            case "chathistory/save.do": {
                JSONArray ids = new JSONArray();
                for (Object o : q.getJSONArray("chatHistorys")) {
                    JSONObject h = (JSONObject) o;
                    h.put("id", id("h"));
                    if (h.getString("userid") == null) h.put("userid", s(q, "userid"));
                    chats.put(h.getString("id"), h);
                    ids.add(h.getString("id"));
                }
                return obj("ids", ids);
            }
            case "chathistory/search.do": {
                List<JSONObject> r = new ArrayList<>();
                for (JSONObject h : chats.values()) if (Objects.equals(h.getString("userid"), s(q, "userid"))) r.add(h);
                Integer page = q.getInteger("pageNumber"), size = q.getInteger("pageSize");
                if (page != null && size != null) r = r.subList(Math.min(r.size(), (page - 1) * size), Math.min(r.size(), page * size));
                return r;
            }
            case "chathistory/delete.do": {
                int n = 0;
                for (Object o : q.getJSONArray("chatHistorys")) {
                    JSONObject h = chats.get(((JSONObject) o).getString("id"));
                    if (h != null && Objects.equals(h.getString("userid"), s(q, "userId"))) n += chats.remove(h.getString("id")) != null ? 1 : 0;
                }
                return obj("status", n > 0 ? 1 : 2);
            }
            case "assist/saveUnknownSemantic.do":
                q.put("id", id("q"));
                unknowns.add(q);
                return q;
            case "weather/weather.do":
                return obj("weather", weather(decode(need(s(q, "city"), 20002, "城市为空"))));
            case "qa/query": {
                JSONObject qa = answer(s(q, "keywords"), s(q, "type"), q.getIntValue("isRandom") == 1);
                return qa == null ? new JSONObject() : obj("solrQA", qa);
            }
            case "sound/query":
                return new JSONObject(); // it holds no prerecorded sounds: the app speaks the text itself
            // help, feedback, content
            case "help/feedback.do":
                q.put("id", id("f"));
                q.put("createTime", now());
                feedbacks.add(q);
                return q;
            case "help/helpDetails.do":
                return help(s(q, "parentid"));
            case "help/contactUsList.do":
                return content.get("contactUs");
            case "helpother/helpOtherInfo.do": {
                JSONArray r = content.getJSONObject("agreements").getJSONArray(s(q, "helptype"));
                return r == null ? new JSONArray() : r;
            }
            case "homeQuestionsController/searchQuestionsAll.do": {
                JSONArray all = content.getJSONArray("questions");
                int n = q.containsKey("count") ? q.getIntValue("count") : all.size();
                return new JSONArray(all.subList(0, Math.min(n, all.size())));
            }
            case "appversion/getNewestAppVersion.do": {
                return content.getJSONObject("appVersion");
            }
            // terminal objects and commands
            case "commandObject/save.do":
                return keep("object", q);
            case "command/save.do":
                return keep("command", q);
            case "commandObject/search.do":
                return list("object", q);
            case "command/search.do":
                return list("command", q);
            case "terminal/searchData.do":
                return list("data", q);
            default:
                throw new UnsupportedOperationException(call);
        }
    }

    private JSONObject register(String mobile, String pass) {
        JSONObject u = obj("userId", id("u"), "mobile", mobile, "name", mobile, "nickname", mobile, "password", pass);
        users.put(mobile, u);
        String cid = id("c");
        JSONArray members = new JSONArray();
        members.add(obj("memberId", u.get("userId"), "circleId", cid, "type", "USER", "name", mobile, "nikeName", mobile));
        circles.put(cid, obj("id", cid, "creator", u.get("userId"), "name", mobile, "members", members));
        return u;
    }

    private JSONObject distribution(JSONObject u) {
        JSONObject h = obj("externalIp", host(), "externalPort", port());
        return obj("userServerDistributionRes", obj("userId", u == null ? null : u.get("userId"), "serverHost", h),
                "solrServerHost", h, "semanticServerHost", h);
    }

    private JSONObject view(JSONObject u) {
        JSONObject v = u.clone();
        v.remove("password");
        return v;
    }

    private JSONObject user(String userId) {
        for (JSONObject u : users.values()) if (u.getString("userId").equals(userId)) return u;
        throw new Fail(10005, "该账号不存在");
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(SMS.get(mobile))) throw new Fail(10022, "手机验证码有误");
        SMS.remove(mobile);
    }

    private JSONObject circle(String id) {
        JSONObject c = circles.get(id);
        if (c == null) throw new Fail(20002, "圈子不存在");
        return c;
    }

    private static JSONObject member(JSONObject circle, String memberId) {
        for (Object o : circle.getJSONArray("members")) if (Objects.equals(((JSONObject) o).getString("memberId"), memberId)) return (JSONObject) o;
        return null;
    }

    /** A finished brushing: 202 too short, 201 this half-day already rewarded, 200 with a prize to claim. */
    private JSONObject brushed(JSONObject q) {
        JSONObject h = history(q), reward = content.getJSONObject("reward");
        int least = reward.getIntValue("minSeconds");
        String day = h.getString("calculateDate");
        String label = day.substring(0, 4) + "年" + day.substring(4, 6) + "月" + day.substring(6) + "日" + (h.getIntValue("infoStatus") == 1 ? "早晨" : "晚上");
        JSONObject r = obj("brushHistoryId", h.get("brushHistoryId"), "descripting", label, "prizeBtainHis", new JSONArray());
        if (h.getIntValue("toothBrushTime") < least) {
            r.put("retState", "202");
        } else {
            r.put("retState", "200");
            for (JSONObject b : brushes) {
                if (Objects.equals(b.getString("terminalId"), h.getString("terminalId")) && day.equals(b.getString("calculateDate"))
                        && b.get("infoStatus").equals(h.get("infoStatus")) && b.getIntValue("toothBrushTime") >= least) r.put("retState", "201");
            }
        }
        if ("200".equals(r.getString("retState"))) {
            JSONObject p = obj("prizeHisId", id("p"), "userId", h.get("userId"), "terminalId", h.get("terminalId"),
                    "brushHistoryId", h.get("brushHistoryId"), "createTime", now(), "descripting", label, "operating", 0);
            for (String k : new String[]{"prizeId", "prizeNumber", "prizeType", "prizeMode", "desc"}) p.put(k, reward.get(k));
            prizes.put(p.getString("prizeHisId"), p);
            r.getJSONArray("prizeBtainHis").add(p);
        }
        brushes.add(h);
        return r;
    }

    /** A brushing record with its brushing day (from 04:00 local) and half-day (1 morning, 2 evening). */
    private JSONObject history(JSONObject in) {
        JSONObject h = in.clone();
        h.put("brushHistoryId", id("b"));
        ZonedDateTime t = local(h);
        h.put("calculateDate", t.minusHours(4).format(DAY));
        h.put("infoStatus", t.getHour() >= 4 && t.getHour() < 12 ? 1 : 2);
        return h;
    }

    private List<JSONObject> claimed(String terminalId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject p : prizes.values()) if (p.getIntValue("operating") == 1 && Objects.equals(p.getString("terminalId"), terminalId)) r.add(p);
        return r;
    }

    private static ZonedDateTime gmt(String time) {
        return LocalDateTime.parse(time, TS).atZone(ZoneOffset.UTC);
    }

    private static ZonedDateTime local(JSONObject h) {
        return gmt(h.getString("startTime")).withZoneSameInstant(TimeZone.getTimeZone(String.valueOf(h.getString("timeZone"))).toZoneId());
    }

    private JSONArray help(String parentId) {
        List<JSONObject> kids = new ArrayList<>();
        JSONObject head = null;
        for (Object o : content.getJSONArray("help")) {
            JSONObject n = (JSONObject) o;
            if (n.getString("id").equals(parentId)) head = n.clone();
            if (n.getString("parentid").equals(parentId == null ? "0" : parentId)) kids.add(n);
        }
        kids.sort((a, b) -> a.getIntValue("no") - b.getIntValue("no"));
        JSONArray r = new JSONArray();
        if (parentId != null) {
            if (head == null) throw new Fail(20002, "没有该帮助内容");
            head.remove("id");
            head.remove("parentid");
            r.add(head);
        }
        r.addAll(kids);
        return r;
    }

    private JSONObject answer(String keywords, String type, boolean any) {
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : content.getJSONArray("qa")) {
            JSONObject qa = (JSONObject) o;
            String question = qa.getString("question");
            if (keywords != null && qa.getString("type").equals(type) && (keywords.contains(question) || question.contains(keywords))) hits.add(qa);
        }
        return hits.isEmpty() ? null : hits.get(any ? random.nextInt(hits.size()) : 0);
    }

    /** The forecast the data file holds for the city asked, dated from today, as the nested JSON text the app reads. */
    private String weather(String city) {
        JSONObject forecast = content.getJSONObject("weather").getJSONObject(city);
        if (forecast == null) throw new Fail(20002, "没有该城市的天气");
        JSONObject w = JSON.parseObject(forecast.toJSONString());
        LocalDate d = LocalDate.now();
        JSONObject today = w.getJSONObject("today");
        today.put("city", city);
        today.put("date_y", d.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        today.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
        JSONArray future = w.getJSONArray("future");
        for (int i = 0; i < future.size(); i++) {
            future.getJSONObject(i).put("date", d.plusDays(i).format(DAY));
            future.getJSONObject(i).put("week", WEEK[d.plusDays(i).getDayOfWeek().getValue() - 1]);
        }
        return json(obj("result", w));
    }

    private JSONObject keep(String kind, JSONObject q) {
        String key = kind + ":" + s(q, "terminalId", "terminalSerialNumber");
        if (!terminalData.containsKey(key)) terminalData.put(key, new JSONArray());
        q.put("id", id(kind.substring(0, 1)));
        terminalData.get(key).add(q);
        return q;
    }

    private JSONArray list(String kind, JSONObject q) {
        JSONArray r = terminalData.get(kind + ":" + s(q, "terminalId", "terminalSerialNumber"));
        return r == null ? new JSONArray() : r;
    }

    private String upload(String type, byte[] in) throws IOException {
        String text = new String(in, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String userId = null;
        byte[] image = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int at = part.indexOf("\r\n\r\n");
            if (at < 0) continue;
            String data = part.substring(at + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            if (part.substring(0, at).contains("name=\"userId\"")) userId = data;
            if (part.substring(0, at).contains("name=\"file\"")) image = data.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (image == null) throw new IOException("no file part");
        String path = "upload/portrait/" + System.currentTimeMillis() + ".jpg";
        Files.createDirectories(files.resolve(path).getParent());
        Files.write(files.resolve(path), image);
        for (JSONObject u : users.values()) if (u.getString("userId").equals(userId)) u.put("headIcon", "/" + path);
        return "/" + path;
    }

    // ---------------------------------------------------------------- push socket

    private void accept() {
        while (!push.isClosed()) {
            try {
                final Socket c = push.accept();
                Thread t = new Thread(() -> serve(c), "standin-push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads frames ("SHS", json length and binary length as little-endian ints, json, binary) and answers them. */
    private void serve(Socket c) {
        OutputStream out = null;
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            out = c.getOutputStream();
            byte[] head = new byte[11];
            while (readFully(in, head)) {
                byte[] json = new byte[le(head, 3)];
                readFully(in, json);
                readFully(in, new byte[le(head, 7)]);
                JSONObject p = JSON.parseObject(new String(json, StandardCharsets.UTF_8));
                JSONObject body = p.getJSONObject("body") != null ? p.getJSONObject("body") : new JSONObject();
                String cmd = p.getString("cmd");
                if ("AUTH".equals(cmd)) {
                    JSONObject u;
                    synchronized (this) {
                        u = users.get(s(body, "userName"));
                    }
                    int ret = u == null ? 10005 : u.getString("password").equals(s(body, "passWord")) ? 0 : 10006;
                    if (ret == 0) sessions.put(out, u.getString("userId"));
                    send(out, "AUTH_RES", ret, ret == 0 ? "ok" : ret == 10005 ? "该账号不存在" : "密码错误", null);
                } else if ("HB".equals(cmd)) {
                    send(out, "HB", 0, null, null);
                } else if ("UC".equals(cmd)) {
                    JSONObject qa;
                    synchronized (this) {
                        body.put("id", id("q"));
                        unknowns.add(body);
                        qa = answer(body.getString("keywords"), "text", false);
                    }
                    if (qa != null) send(out, "UC_RES", 0, "ok", obj("msgId", body.get("msgId"), "result", qa));
                } else if ("KSC".equals(cmd)) {
                    // the crystal sends a key: a learned code (type 0xFE000000) only if it keeps that code
                    String tid = p.getString("to");
                    boolean known = body.getIntValue("type") != 0xFE000000;
                    synchronized (this) {
                        for (Object o : list("command", obj("terminalId", tid))) known |= Objects.equals(((JSONObject) o).getString("command"), s(body, "command"));
                    }
                    send(out, tid, "RKSC", known ? 0 : 20002, known ? "ok" : "该按键没有学习", body);
                } else if ("SW".equals(cmd)) {
                    // the crystal takes the learn request, learns the key's code and keeps it; the user's phones get CCC
                    String tid = p.getString("to"), userId = sessions.get(out);
                    body.put("terminalId", tid);
                    body.put("userId", userId);
                    body.put("result", "Y");
                    send(out, tid, "RSW", 0, "ok", body);
                    JSONObject learned;
                    synchronized (this) {
                        list("command", body).removeIf(o -> Objects.equals(((JSONObject) o).getString("commandObjectId"), s(body, "commandObjectId"))
                                && Objects.equals(((JSONObject) o).getString("commandId"), s(body, "commandId")));
                        body.remove("result");
                        body.put("command", String.format("%08X", random.nextInt()));
                        body.put("isDeleted", 0);
                        learned = keep("command", body);
                    }
                    JSONArray commands = new JSONArray();
                    commands.add(learned);
                    for (Map.Entry<OutputStream, String> e : sessions.entrySet()) {
                        if (e.getValue().equals(userId)) send(e.getKey(), tid, "CCC", 0, "ok",
                                obj("terminalId", tid, "commandObjectId", learned.get("commandObjectId"), "commands", commands));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("push connection closed: " + e);
        } finally {
            if (out != null) sessions.remove(out);
            close(c);
        }
    }

    /**
     * Pushes AC to the connected user of every open alarm clock that comes due, and MAT to the owner of every memo
     * that comes due (a repeating memo comes back a day, a week or a month after its last time).
     */
    private void ringAlarms() {
        try {
            List<JSONObject> due = new ArrayList<>(), marks = new ArrayList<>();
            synchronized (this) {
                ZonedDateTime now = ZonedDateTime.now();
                for (JSONObject a : alarms.values()) {
                    if (a.getIntValue("isopen") != 1) continue;
                    ZonedDateTime first = gmt(a.getString("actime"));
                    ZonedDateTime at = first;
                    String repeat = a.getString("repeat");
                    if (repeat != null && !repeat.isEmpty()) {
                        ZonedDateTime t = first.withZoneSameInstant(TimeZone.getTimeZone(String.valueOf(a.getString("timezone"))).toZoneId());
                        at = now.withZoneSameInstant(t.getZone()).with(t.toLocalTime());
                        if (!"EVERYDAY".equals(repeat) && !repeat.contains(String.valueOf(at.getDayOfWeek().getValue()))) continue;
                    }
                    long ms = at.toInstant().toEpochMilli(), late = now.toInstant().toEpochMilli() - ms;
                    if (late >= 0 && late < 60000 && !Long.valueOf(ms).equals(rung.get(a.getString("id")))) {
                        rung.put(a.getString("id"), ms);
                        due.add(a);
                    }
                }
                for (JSONObject m : memos.values()) {
                    if (m.getIntValue("isDeleted") != 0 || m.getString("time") == null) continue;
                    ZonedDateTime at = gmt(m.getString("time"));
                    String repeat = m.getString("repeat");
                    while (repeat != null && at.isBefore(now.minusMinutes(1))) {
                        at = "EVERYDAY".equals(repeat) ? at.plusDays(1) : repeat.startsWith("W") ? at.plusWeeks(1) : at.plusMonths(1);
                    }
                    long ms = at.toInstant().toEpochMilli(), late = now.toInstant().toEpochMilli() - ms;
                    if (late >= 0 && late < 60000 && !Long.valueOf(ms).equals(rung.get(m.getString("id")))) {
                        rung.put(m.getString("id"), ms);
                        marks.add(obj("terminalId", m.get("remindInnerId"), "content", m.get("content"), "time", at.format(TS), "memorandum", m, "userId", m.get("userId")));
                    }
                }
            }
            for (JSONObject a : due) push(a.getString("operatorid"), "AC", a);
            for (JSONObject k : marks) push((String) k.remove("userId"), "MAT", k);
        } catch (RuntimeException e) {
            System.out.println("alarm push failed: " + e);
        }
    }

    /** Sends a packet to every push connection of the user. */
    private void push(String userId, String cmd, Object body) {
        for (Map.Entry<OutputStream, String> e : sessions.entrySet()) {
            try {
                if (e.getValue().equals(userId)) send(e.getKey(), cmd, 0, "ok", body);
            } catch (IOException x) {
                System.out.println(cmd + " push failed: " + x);
            }
        }
    }

    private static void send(OutputStream out, String cmd, int ret, String msg, Object body) throws IOException {
        send(out, "server", cmd, ret, msg, body);
    }

    /** A frame from the given sender (the server, or a terminal it speaks for). */
    private static void send(OutputStream out, String from, String cmd, int ret, String msg, Object body) throws IOException {
        byte[] json = json(obj("cmd", cmd, "from", from, "ret", ret, "msg", msg, "body", body)).getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.write("SHS".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[]{(byte) json.length, (byte) (json.length >> 8), (byte) (json.length >> 16), (byte) (json.length >> 24), 0, 0, 0, 0});
            out.write(json);
            out.flush();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static int le(byte[] b, int at) {
        return (b[at] & 255) | (b[at + 1] & 255) << 8 | (b[at + 2] & 255) << 16 | (b[at + 3] & 255) << 24;
    }

    private static boolean readFully(InputStream in, byte[] b) throws IOException {
        for (int n = 0, r; n < b.length; n += r) {
            r = in.read(b, n, b.length - n);
            if (r < 0) {
                if (n == 0) return false;
                throw new IOException("stream ended inside a frame");
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int r; (r = in.read(b)) > 0; ) out.write(b, 0, r);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Copies the non-null values of from into to, except the keys named. */
    private static void merge(JSONObject to, JSONObject from, String... skip) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            if (e.getValue() != null && !Arrays.asList(skip).contains(e.getKey())) to.put(e.getKey(), e.getValue());
        }
    }

    /** The first non-empty string among these keys. */
    private static String s(JSONObject q, String... keys) {
        for (String k : keys) {
            String v = q.getString(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** A city name as the app sends it: URL-encoded by name, as is from the phone's location. */
    private static String decode(String v) {
        try {
            return java.net.URLDecoder.decode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String need(String v, int code, String message) {
        if (v == null) throw new Fail(code, message);
        return v;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(TS);
    }
}
