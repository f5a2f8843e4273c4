/*
 * Stand-in for the quiz game's server (the real server is not rebuilt here). It answers the app's
 * JSON requests and the profile picture upload from game data read from /game_data.json on the
 * class path; users, scores, feedback and uploaded files live in memory only.
 *
 *   POST /api        body = request JSON object with "REQUEST_TYPE_SENT"; answer = JSON object
 *   POST /upload     multipart/form-data profile update (user_id, name, age, gender,
 *                    profile_pic_update_mode, file field "profile_pic")
 *   GET  /files/X    stored bytes (uploaded pictures, generated question, category and level images)
 */
package com.valtevik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class GameServer {

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final String BLOCKED_MESSAGE = "Your account has been blocked. Please contact us.";

    private static final class User {
        String id, name, age, gender, email, password, token, pic = "";
        boolean pro, blocked;
        int fiftyFifty, swapIt;
    }

    private static final class Result {
        String userId, categoryId, levelId, result;
        int score, max, time;
        LocalDate date;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject data;
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final List<Result> results = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 100, nextFileId = 1;

    private GameServer(int port) throws IOException, JSONException {
        try (InputStream in = GameServer.class.getResourceAsStream("/game_data.json")) {
            if (in == null) throw new IOException("game_data.json is not on the class path");
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            picture(c);
            for (JSONObject l : list(c.getJSONArray("levels"))) picture(l.put("category_id", c.getString("id")));
        }
        JSONArray blocked = data.optJSONArray("blocked_accounts");
        for (int i = 0; blocked != null && i < blocked.length(); i++) {
            JSONObject b = blocked.getJSONObject(i);
            User u = newUser(b.optString("user_id"), b, b.optString("password"));
            u.blocked = true;
        }
        files.put("flag.png", image("png", false));
        files.put("square.gif", image("gif", true));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", this::handleApi);
        http.createContext("/upload", this::handleUpload);
        http.createContext("/files/", this::handleFile);
        http.setExecutor(executor);
        http.start();
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Game server stand-in could not start: " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The device token that the user's last sign-up or sign-in carried. */
    public synchronized String getDeviceToken(String userId) {
        return usersById.get(userId).token;
    }

    public synchronized List<JSONObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Game server stand-in on http://localhost:" + server.getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    // ---- HTTP plumbing ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject answer;
            try {
                JSONObject req = new JSONObject(body);
                synchronized (this) {
                    answer = dispatch(req, baseUrl(ex));
                }
            } catch (JSONException e) {
                answer = failure("400", "Malformed request: the body is not a JSON object.");
            }
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            sendJson(ex, failure("500", "Server error: " + e));
        }
    }

    private void handleUpload(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            int b = ct == null ? -1 : ct.indexOf("boundary=");
            if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
                answer = failure("400", "Expected a multipart/form-data POST");
            } else {
                String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> parts = new HashMap<>();
                Map<String, String> fileNames = new HashMap<>();
                parseMultipart(ex.getRequestBody().readAllBytes(), boundary, fields, parts, fileNames);
                synchronized (this) {
                    answer = upload(fields, parts.get("profile_pic"), fileNames.get("profile_pic"), baseUrl(ex));
                }
            }
        } catch (RuntimeException | JSONException e) {
            answer = failure("400", "Malformed upload: " + e);
        }
        // The upload's answer is read by MyCareerFragment, which only looks at "error_msg".
        if ("failure".equals(answer.optString("status"))) put(answer, "error_msg", answer.optString("message"));
        sendJson(ex, answer);
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String lower = name.toLowerCase(Locale.ROOT);
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, bytes);
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "localhost:" + getPort() : host);
    }

    /** Splits a multipart body into text fields and file parts (bytes kept as they are). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, byte[]> parts, Map<String, String> fileNames) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(start, headersEnd);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name != null) {
                if (fileName != null) {
                    parts.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String piece : headers.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    /** A small picture made in code: a flag (white with a red disc) as PNG, or a green square as GIF. */
    private static byte[] image(String format, boolean square) throws IOException {
        BufferedImage img = new BufferedImage(120, 80, square ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 80);
        g.setColor(square ? new Color(0, 160, 0) : new Color(188, 0, 45));
        if (square) g.fillRect(35, 15, 50, 50);
        else g.fillOval(36, 16, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    // ---- requests ----

    private JSONObject dispatch(JSONObject req, String base) throws JSONException {
        String type = req.optString("REQUEST_TYPE_SENT");
        if (!"USER_SEND_FEEDBACK_SERVICE".equals(type) && isBlocked(req)) return failure("702", BLOCKED_MESSAGE);
        switch (type) {
            case "USER_SIGN_UP_SERVICE": return signUp(req, base);
            case "USER_LOGIN_SERVICE": return signIn(req, base);
            case "USER_SIGN_UP_WITH_SOCIAL_SITE_SERVICE": return socialSignIn(req, base);
            case "USER_FORGOT_PASSWORD_SERVICE": return forgotPassword(req);
            case "CATEGORY_GET_CATEGORIES_SERVICE": return categories(base);
            case "QUESTION_GET_QUESTIONS_SERVICE": return questions(req, base);
            case "QUESTION_FIFTY_FIFTY_LIFE_LINE_SERVICE": return fiftyFifty(req);
            case "QUESTION_SWAP_IT_LIFE_LINE_SERVICE": return swapIt(req, base);
            case "ACTIVITY_GET_SCORE_CARD_SERVICE": return scorecard(req);
            case "ACTIVITY_GET_LEADER_BOARD_SERVICE": return leaderboard(req, base);
            case "USER_GET_PROFILE_SERVICE": return profile(req, base);
            case "USER_SEND_FEEDBACK_SERVICE": return sendFeedback(req);
            case "USER_BUY_ADD_ONS_SERVICE": return buyAddOns(req);
            case "EDIT PROFILE SERVICE": return editProfile(req, base);
            default: return failure("400", "Unknown request type: " + type);
        }
    }

    private boolean isBlocked(JSONObject req) {
        User byId = usersById.get(req.optString("user_id"));
        User byEmail = usersByEmail.get(emailKey(req.optString("email_id", req.optString("to_email"))));
        return (byId != null && byId.blocked) || (byEmail != null && byEmail.blocked);
    }

    private JSONObject signUp(JSONObject req, String base) throws JSONException {
        String email = req.optString("email_id").trim(), password = req.optString("password");
        if (email.isEmpty() || password.isEmpty()) return error("Email and password are required.");
        if (usersByEmail.containsKey(emailKey(email))) return error("This email is already registered.");
        return userJson(newUser(String.valueOf(nextUserId++), req, password), base);
    }

    private JSONObject signIn(JSONObject req, String base) throws JSONException {
        User u = usersByEmail.get(emailKey(req.optString("email_id")));
        if (u == null) return error("No account is registered with this email.");
        if (!u.password.equals(req.optString("password"))) return error("The password is incorrect.");
        u.token = req.optString("device_token");
        return userJson(u, base);
    }

    private JSONObject socialSignIn(JSONObject req, String base) throws JSONException {
        String email = req.optString("email_id").trim();
        if (email.isEmpty()) return error("An email address is needed to sign in.");
        User u = usersByEmail.get(emailKey(email));
        if (u == null) u = newUser(String.valueOf(nextUserId++), req, req.optString("password"));
        if (u.pic.isEmpty()) u.pic = req.optString("profile_pic");
        u.token = req.optString("device_token");
        return userJson(u, base);
    }

    private JSONObject forgotPassword(JSONObject req) throws JSONException {
        String email = req.optString("to_email").trim();
        if (!usersByEmail.containsKey(emailKey(email))) return error("No account is registered with this email.");
        return new JSONObject().put("status", "A link to reset your password has been sent to " + email + ".");
    }

    private JSONObject categories(String base) throws JSONException {
        JSONArray cats = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            JSONObject cat = copy(c, "id", "category", "type", "image", "status").put("image", fileUrl(c.optString("image"), base));
            JSONArray levels = new JSONArray();
            for (JSONObject l : list(c.getJSONArray("levels"))) {
                levels.put(copy(l, "id", "category_id", "type", "image", "total_number_of_questions", "passing_marks", "per_question_time")
                        .put("image", fileUrl(l.optString("image"), base)));
            }
            cats.put(cat.put("levels", levels));
        }
        return new JSONObject().put("categories", cats).put("add_ids", data.getJSONObject("add_ids"))
                .put("get_a_finisher_video_status", data.optString("get_a_finisher_video_status", "1"));
    }

    private JSONObject questions(JSONObject req, String base) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        JSONObject level = level(req);
        if (level == null) return error("This level does not exist.");
        JSONArray pool = level.getJSONArray("questions"), served = new JSONArray();
        int count = Math.min(num(level.optString("total_number_of_questions")), pool.length());
        for (int i = 0; i < count; i++) served.put(questionJson(pool.getJSONObject(i), level, base));
        JSONObject defaults = data.getJSONObject("life_lines");
        JSONObject lifeLines = new JSONObject()
                .put("default_fifty_fifty", defaults.optString("default_fifty_fifty", "1"))
                .put("default_swap_it", defaults.optString("default_swap_it", "1"))
                .put("fifty_fifty_add_on", String.valueOf(u.fiftyFifty))
                .put("swap_it_add_on", String.valueOf(u.swapIt));
        return new JSONObject().put("questions", served).put("life_lines", lifeLines)
                .put("per_question_time", level.optString("per_question_time", "0"));
    }

    private JSONObject fiftyFifty(JSONObject req) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        JSONObject level = level(req);
        JSONObject q = level == null ? null : question(level, req.optString("question_id"));
        if (q == null) return error("This question does not exist.");
        boolean addOn = "2".equals(req.optString("type_of_life_line"));
        if (addOn && u.fiftyFifty <= 0) return error("You have no 50-50 add-ons left.");
        JSONArray options = q.getJSONArray("options");
        int correct = num(q.optString("correct_choice"));
        List<Integer> wrong = new ArrayList<>();
        for (int i = 1; i <= options.length(); i++) if (i != correct) wrong.add(i);
        Collections.shuffle(wrong, random);
        Set<Integer> removed = new HashSet<>(wrong.subList(0, Math.min(2, wrong.size())));
        JSONArray kept = new JSONArray();
        for (int i = 1; i <= options.length(); i++) {
            if (!removed.contains(i)) kept.put(option(i, options.getString(i - 1)));
        }
        if (addOn) u.fiftyFifty--;
        return new JSONObject().put("question_id", q.getString("question_id")).put("options", kept)
                .put("fifty_fifty_add_on", String.valueOf(u.fiftyFifty));
    }

    private JSONObject swapIt(JSONObject req, String base) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        JSONObject level = level(req);
        if (level == null) return error("This level does not exist.");
        boolean addOn = "2".equals(req.optString("type_of_life_line"));
        if (addOn && u.swapIt <= 0) return error("You have no swap-it add-ons left.");
        Set<String> used = new HashSet<>();
        for (String id : req.optString("questions_ids").split(",")) used.add(id.trim());
        used.add(req.optString("question_id"));
        for (JSONObject q : list(level.getJSONArray("questions"))) {
            if (!used.contains(q.getString("question_id"))) {
                if (addOn) u.swapIt--;
                return questionJson(q, level, base).put("swap_it_add_on", String.valueOf(u.swapIt));
            }
        }
        return error("There is no other question left to swap in.");
    }

    private JSONObject scorecard(JSONObject req) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        JSONObject level = level(req);
        if (level == null) return error("This level does not exist.");
        JSONObject category = category(level.getString("category_id"));
        Result r = new Result();
        r.userId = u.id;
        r.categoryId = category.getString("id");
        r.levelId = level.getString("id");
        r.max = num(level.optString("total_number_of_questions"));
        // The score is counted from the ids of correctly answered questions that belong to this
        // level; only when no ids are sent is the client's "correct_answers" count taken.
        String ids = req.optString("correct_answered_questions_ids").trim();
        if (ids.isEmpty()) {
            r.score = num(req.optString("correct_answers"));
        } else {
            Set<String> valid = new HashSet<>();
            for (String id : ids.split(",")) if (question(level, id.trim()) != null) valid.add(id.trim());
            r.score = valid.size();
        }
        r.score = Math.max(0, Math.min(r.score, r.max));
        r.time = num(req.optString("total_time_consumed"));
        int passing = num(level.optString("passing_marks"));
        r.result = r.score >= passing ? "1" : "0";
        r.date = LocalDate.now();
        results.add(r);
        String levelType = level.getString("type");
        LocalDate announce = "QUALIFIER".equals(levelType) ? r.date : r.date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        return new JSONObject().put("category", category.getString("category")).put("level", levelType)
                .put("score", String.valueOf(r.score)).put("passing_marks", String.valueOf(passing))
                .put("maximum_possible_marks", String.valueOf(r.max))
                .put("wrong_answers", String.valueOf(r.max - r.score)).put("result", r.result)
                .put("result_announcement_date", announce.format(DATE)).put("enable_facebook_follow", "1");
    }

    private JSONObject leaderboard(JSONObject req, String base) throws JSONException {
        String categoryId = req.optString("category_id");
        if (category(categoryId) == null) return error("This category does not exist.");
        Map<String, Result> best = new LinkedHashMap<>();
        for (Result r : results) {
            if (!r.categoryId.equals(categoryId)) continue;
            Result b = best.get(r.userId);
            if (b == null || r.score > b.score || (r.score == b.score && r.time < b.time)) best.put(r.userId, r);
        }
        List<Result> ranked = new ArrayList<>(best.values());
        ranked.sort((a, b) -> a.score != b.score ? Integer.compare(b.score, a.score) : Integer.compare(a.time, b.time));
        JSONArray users = new JSONArray();
        for (int i = 0; i < ranked.size(); i++) {
            Result r = ranked.get(i);
            User u = usersById.get(r.userId);
            users.put(new JSONObject().put("rank", String.valueOf(i + 1)).put("user_id", u.id).put("name", u.name)
                    .put("profile_pic", picUrl(u, base)).put("pro_user", u.pro ? "1" : "0")
                    .put("score", String.valueOf(r.score)).put("maximum_marks_possible", String.valueOf(r.max))
                    .put("total_time_consumed", String.valueOf(r.time)).put("date", r.date.format(DATE)));
        }
        return new JSONObject().put("users", users);
    }

    private JSONObject profile(JSONObject req, String base) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        int played = 0, championshipsWon = 0;
        Map<String, Integer> wonPerCategory = new LinkedHashMap<>();
        for (Result r : results) {
            if (!r.userId.equals(u.id)) continue;
            played++;
            if (!"1".equals(r.result)) continue;
            JSONObject level = level(r.categoryId, r.levelId);
            if ("CHAMPIONSHIP".equals(level.getString("type"))) championshipsWon++;
            wonPerCategory.merge(category(r.categoryId).getString("category"), 1, Integer::sum);
        }
        JSONArray accomplishments = new JSONArray();
        for (Map.Entry<String, Integer> e : wonPerCategory.entrySet()) {
            accomplishments.put(new JSONObject().put("category", e.getKey()).put("number_of_matches_won", String.valueOf(e.getValue())));
        }
        return new JSONObject().put("user_id", u.id).put("name", u.name).put("age", u.age).put("gender", u.gender)
                .put("email_id", u.email).put("profile_pic", picUrl(u, base))
                .put("total_matches_played", String.valueOf(played))
                .put("championship_matches_won", String.valueOf(championshipsWon))
                .put("accomplishments", accomplishments);
    }

    private JSONObject sendFeedback(JSONObject req) throws JSONException {
        String message = req.optString("message").trim();
        if (message.isEmpty()) return error("Please write a message.");
        User u = usersByEmail.get(emailKey(req.optString("email_id")));
        String isBlock = u != null && u.blocked ? "1" : "0";
        feedback.add(new JSONObject().put("email_id", req.optString("email_id")).put("message", message)
                .put("type", req.optString("type")).put("user_id", u == null ? "" : u.id).put("is_block", isBlock));
        return new JSONObject().put("status", "success").put("is_block", isBlock);
    }

    private JSONObject buyAddOns(JSONObject req) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        if ("1".equals(req.optString("pro_user_add_on"))) u.pro = true;
        u.fiftyFifty += Math.max(0, num(req.optString("fifty_fifty_add_on")));
        u.swapIt += Math.max(0, num(req.optString("swap_it_add_on")));
        return new JSONObject().put("status", "success")
                .put("get_a_finisher_video_status", data.optString("get_a_finisher_video_status", "1"))
                .put("is_get_a_finisher", req.optString("is_get_a_finisher"))
                .put("pro_user", u.pro ? "1" : "0").put("fifty_fifty_add_on", String.valueOf(u.fiftyFifty))
                .put("swap_it_add_on", String.valueOf(u.swapIt));
    }

    private JSONObject editProfile(JSONObject req, String base) throws JSONException {
        User u = usersById.get(req.optString("user_id"));
        if (u == null) return error("User not found. Please sign in again.");
        if (!req.optString("name").trim().isEmpty()) u.name = req.optString("name").trim();
        if (!req.optString("age").trim().isEmpty()) u.age = req.optString("age").trim();
        if (!req.optString("gender").isEmpty()) u.gender = req.optString("gender");
        if (req.has("profile_pic")) u.pic = req.optString("profile_pic");
        return userJson(u, base);
    }

    private JSONObject upload(Map<String, String> fields, byte[] file, String fileName, String base) throws JSONException {
        User u = usersById.get(fields.getOrDefault("user_id", ""));
        if (u == null) return error("User not found. Please sign in again.");
        if (u.blocked) return failure("702", BLOCKED_MESSAGE);
        String name = fields.getOrDefault("name", "").trim(), age = fields.getOrDefault("age", "").trim();
        if (!name.isEmpty()) u.name = name;
        if (!age.isEmpty()) u.age = age;
        if (fields.containsKey("gender")) u.gender = fields.get("gender");
        if ("1".equals(fields.get("profile_pic_update_mode"))) {
            if (u.pic.startsWith("profile_")) files.remove(u.pic);
            if (file != null && file.length > 0) {
                String ext = fileName != null && fileName.lastIndexOf('.') >= 0
                        ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
                u.pic = "profile_" + u.id + "_" + (nextFileId++) + ext;
                files.put(u.pic, file);
            } else {
                u.pic = "";
            }
        }
        return userJson(u, base);
    }

    // ---- helpers ----

    private User newUser(String id, JSONObject from, String password) {
        User u = new User();
        u.id = id;
        u.name = from.optString("name");
        u.age = from.optString("age");
        u.gender = from.optString("gender");
        u.email = from.optString("email_id").trim();
        u.password = password;
        u.token = from.optString("device_token");
        usersById.put(u.id, u);
        usersByEmail.put(emailKey(u.email), u);
        return u;
    }

    private JSONObject userJson(User u, String base) throws JSONException {
        return new JSONObject().put("status", "success").put("user_id", u.id).put("name", u.name).put("age", u.age)
                .put("gender", u.gender).put("email_id", u.email).put("profile_pic", picUrl(u, base))
                .put("pro_user", u.pro ? "1" : "0");
    }

    private static String picUrl(User u, String base) {
        return u.pic.isEmpty() || u.pic.startsWith("http") ? u.pic : base + "/files/" + u.pic;
    }

    private static String fileUrl(String file, String base) {
        return file.isEmpty() || file.startsWith("http") ? file : base + "/files/" + file;
    }

    /** A category's or level's background picture named in the data, made in code like the question images. */
    private void picture(JSONObject o) throws IOException {
        String name = o.optString("image");
        if (!name.isEmpty() && !name.startsWith("http") && !files.containsKey(name)) files.put(name, image("png", false));
    }

    private static String emailKey(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private JSONObject questionJson(JSONObject q, JSONObject level, String base) throws JSONException {
        JSONArray options = new JSONArray(), texts = q.getJSONArray("options");
        for (int i = 1; i <= texts.length(); i++) options.put(option(i, texts.getString(i - 1)));
        String file = q.optString("file");
        if (!file.isEmpty() && !file.startsWith("http")) file = base + "/files/" + file;
        return new JSONObject().put("question_id", q.getString("question_id"))
                .put("category_id", level.getString("category_id")).put("level_id", level.getString("id"))
                .put("question", q.getString("question")).put("type", q.optString("type", "1")).put("file", file)
                .put("correct_choice", q.getString("correct_choice")).put("options", options);
    }

    private static JSONObject option(int number, String text) throws JSONException {
        return new JSONObject().put("choice_number", String.valueOf(number)).put("choice", text);
    }

    private JSONObject category(String id) throws JSONException {
        for (JSONObject c : list(data.getJSONArray("categories"))) if (c.getString("id").equals(id)) return c;
        return null;
    }

    /** The level named by the request's level_id (and category_id when sent), tagged with its category id. */
    private JSONObject level(JSONObject req) throws JSONException {
        return level(req.optString("category_id"), req.optString("level_id"));
    }

    private JSONObject level(String categoryId, String levelId) throws JSONException {
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            if (!categoryId.isEmpty() && !c.getString("id").equals(categoryId)) continue;
            for (JSONObject l : list(c.getJSONArray("levels"))) {
                if (l.getString("id").equals(levelId)) return l;
            }
        }
        return null;
    }

    private static JSONObject question(JSONObject level, String id) throws JSONException {
        for (JSONObject q : list(level.getJSONArray("questions"))) if (q.getString("question_id").equals(id)) return q;
        return null;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String k : keys) to.put(k, from.optString(k));
        return to;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error_msg", message);
    }

    private static JSONObject failure(String code, String message) {
        JSONObject o = new JSONObject();
        put(o, "status", "failure");
        put(o, "code", code);
        put(o, "message", message);
        return o;
    }

    private static void put(JSONObject o, String key, String value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
