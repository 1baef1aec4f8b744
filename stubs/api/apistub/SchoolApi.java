package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the school's API server, which this machine cannot reach. It listens on this
 * machine and answers the app's POSTs (form fields with "tag", header Authorization-Key) from a
 * data file of the school's records, each answer filtered by the request's own fields. What the app
 * writes (device ids, events) is kept in memory while it runs.
 */
public class SchoolApi {

    private final HttpServer server;
    private final JSONObject data;

    public SchoolApi(File dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** The URL the app's appconfig.api_url is to point at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /** The push token the app registered for that user, if any. */
    public synchronized String deviceOf(String uid) throws JSONException {
        return find("users", "uid", uid).optString("device_id", null);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> p = form(exchange.getRequestBody());
            body = answer(p, exchange.getRequestHeaders().getFirst("Authorization-Key")).toString();
        } catch (Refused e) {
            code = 401;
            body = "{\"error\":true,\"error_msg\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            code = 400;
            body = "{\"error\":true,\"error_msg\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static class Refused extends Exception {
        Refused(String why) {
            super(why);
        }
    }

    synchronized JSONObject answer(Map<String, String> p, String key) throws Exception {
        String tag = p.get("tag");
        if ("login".equals(tag)) {
            return login(p);
        }
        JSONObject user = find("users", "uid", p.get("uid"));
        if (user == null || key == null || !key.equals(user.getString("auth_key"))) {
            throw new Refused("not signed in");
        }
        String type = user.getString("user_type");
        JSONObject out = new JSONObject();
        switch (tag) {
            case "register_device":
                user.put("device_id", p.get("device_id"));
                return out.put("error", false);
            case "fee":
                return out.put("fee", where("fees", "student_id", student(user, p.get("id"))));
            case "downloads": {
                String batch = type.equals("1") || type.equals("2")
                        ? find("students", "id", student(user, p.get("id"))).getString("batch_id") : null;
                JSONArray rows = new JSONArray();
                for (JSONObject d : each(data.getJSONArray("downloads"))) {
                    if (batch == null || !d.has("batch_id") || d.getString("batch_id").equals(batch)) {
                        rows.put(d);
                    }
                }
                return out.put("downloads", rows);
            }
            case "events":
                return out.put("events", data.getJSONArray("events"));
            case "add_event": {
                if (!type.equals("4")) {
                    throw new Refused("only admins add events");
                }
                JSONArray events = data.getJSONArray("events");
                JSONObject event = new JSONObject().put("id", events.length() + 1);
                for (String field : new String[]{"title", "description", "startdate", "enddate"}) {
                    event.put(field, p.get(field));
                }
                events.put(event);
                return out.put("error", false);
            }
            case "get_course_list":
                return out.put("courses", teaching(user, "courses"));
            case "log":
                return out.put("log", where("logs", "student_id", student(user, p.get("student_id"))));
            case "leaves":
                return out.put("leaves", where("leaves", "student_id", student(user, p.get("student_id"))));
            case "timetable":
                return timetable(user, p);
            case "exam_batches":
                return out.put("batches", teaching(user, "batches"));
            case "exams": {
                JSONObject pupil = find("students", "id", student(user, p.get("id")));
                JSONArray rows = new JSONArray();
                for (JSONObject group : each(where("exam_groups", "batch_id", pupil.getString("batch_id")))) {
                    for (JSONObject subject : each(where("exam_subjects", "exam_group_id", group.getString("id")))) {
                        rows.put(new JSONObject().put("name", group.getString("name") + " - " + subject.getString("title"))
                                .put("time", subject.getString("start_time") + " - " + subject.getString("end_time"))
                                .put("date", subject.getString("date")));
                    }
                }
                return out.put("exams", rows);
            }
            case "exam_groups":
                return out.put("exam_groups", where("exam_groups", "batch_id", p.get("batch_id")));
            case "exam_subjects":
                return out.put("subjects", where("exam_subjects", "exam_group_id", p.get("exam_group_id")));
            case "exam_scores": {
                JSONArray rows = new JSONArray();
                for (JSONObject score : each(where("scores", "exam_subject_id", p.get("exam_id")))) {
                    JSONObject pupil = find("students", "id", score.getString("student_id"));
                    rows.put(new JSONObject(score.toString()).put("name", pupil.getString("name"))
                            .put("image", pupil.optString("image")));
                }
                return out.put("scores", rows);
            }
            case "student_scores": {
                String id = student(user, p.get("student_id"));
                JSONArray rows = new JSONArray();
                for (JSONObject subject : each(where("exam_subjects", "exam_group_id", p.get("exam_group_id")))) {
                    for (JSONObject score : each(where("scores", "exam_subject_id", subject.getString("id")))) {
                        if (score.getString("student_id").equals(id)) {
                            rows.put(new JSONObject(score.toString()).put("subject", subject.getString("title")));
                        }
                    }
                }
                return out.put("scores", rows);
            }
            case "profile":
                return out.put("profile", staff(user, p) ? user.getJSONArray("profile")
                        : find("students", "id", student(user, p.get("student_id"))).getJSONArray("profile"));
            case "student_batches": {
                JSONArray rows = new JSONArray();
                if (staff(user, p)) {
                    for (JSONObject batch : each(teaching(user, "batches"))) {
                        rows.put(batchRow(batch, "Class teacher: " + batch.getString("class_teacher")));
                    }
                    return out.put("batches", rows);
                }
                for (JSONObject membership : each(find("students", "id", student(user, p.get("student_id"))).getJSONArray("batches"))) {
                    rows.put(batchRow(find("batches", "id", membership.getString("batch_id")), membership.getString("status")));
                }
                return out.put("batches", rows);
            }
            case "parent_profile":
                return out.put("profile", user.getJSONArray("profile"));
            case "children": {
                JSONArray rows = new JSONArray();
                for (JSONObject pupil : each(data.getJSONArray("students"))) {
                    if (names(user.optJSONArray("children"), pupil.getString("id"))) {
                        rows.put(new JSONObject().put("id", pupil.getString("id")).put("name", pupil.getString("name"))
                                .put("batch", find("batches", "id", pupil.getString("batch_id")).getString("name")));
                    }
                }
                return out.put("children", rows);
            }
            case "course_students": {
                JSONArray rows = new JSONArray();
                for (JSONObject pupil : each(data.getJSONArray("students"))) {
                    if (find("batches", "id", pupil.getString("batch_id")).getString("course_id").equals(p.get("course_id"))) {
                        rows.put(new JSONObject().put("id", pupil.getString("id")).put("name", pupil.getString("name"))
                                .put("image", pupil.optString("image")));
                    }
                }
                return out.put("students", rows);
            }
            default:
                throw new IllegalArgumentException(tag);
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = find("users", "username", p.get("username"));
        if (user == null || p.get("password") == null || p.get("password").isEmpty()
                || !p.get("password").equals(user.getString("password"))) {
            return new JSONObject().put("error", true).put("error_msg", "Incorrect username or password");
        }
        if (p.get("device_id") != null && !p.get("device_id").isEmpty()) {
            user.put("device_id", p.get("device_id"));
        }
        return new JSONObject().put("error", false).put("uid", user.getString("uid"))
                .put("auth_key", user.getString("auth_key"))
                .put("student_id", user.optString("student_id"))
                .put("user", new JSONObject().put("name", user.getString("name"))
                        .put("email", user.getString("email"))
                        .put("user_type", user.getString("user_type")));
    }

    /**
     * A teacher's answer lists the periods they take, with course and batch; any other user's
     * lists one batch's periods (the batch asked for, or the student's) under a header, with the
     * teacher's name and the electives as a JSON array written as a string.
     */
    private JSONObject timetable(JSONObject user, Map<String, String> p) throws Exception {
        JSONArray rows = new JSONArray();
        JSONObject out = new JSONObject().put("timetable", rows);
        String day = p.get("day");
        if (user.getString("user_type").equals("3") && p.get("batch_id") == null && p.get("id") == null) {
            for (JSONObject period : each(where("timetable", "employee_uid", user.getString("uid")))) {
                if (period.getString("day").equals(day)) {
                    JSONObject batch = find("batches", "id", period.getString("batch_id"));
                    rows.put(new JSONObject().put("start_time", period.getString("start_time"))
                            .put("end_time", period.getString("end_time"))
                            .put("course", find("courses", "id", batch.getString("course_id")).getString("name"))
                            .put("batch", batch.getString("name")).put("subject", period.getString("subject")));
                }
            }
            return out;
        }
        String batch_id = p.get("batch_id") != null ? p.get("batch_id")
                : find("students", "id", student(user, p.get("id"))).getString("batch_id");
        out.put("header", "Class : " + find("batches", "id", batch_id).getString("name"));
        for (JSONObject period : each(where("timetable", "batch_id", batch_id))) {
            if (period.getString("day").equals(day)) {
                JSONObject row = new JSONObject(period.toString());
                if (period.has("employee_uid")) {
                    row.put("employee", find("users", "uid", period.getString("employee_uid")).getString("name"));
                }
                if (period.has("elective")) {
                    row.put("elective", period.getJSONArray("elective").toString());
                }
                rows.put(row);
            }
        }
        return out;
    }

    /** A teacher or admin asking about no student asks about themselves. */
    private static boolean staff(JSONObject user, Map<String, String> p) throws JSONException {
        String type = user.getString("user_type");
        return (type.equals("3") || type.equals("4")) && (p.get("student_id") == null || p.get("student_id").isEmpty());
    }

    /** The student a request is about, when this user may see that student. */
    private String student(JSONObject user, String id) throws Exception {
        String type = user.getString("user_type");
        if (type.equals("2")) {
            return user.getString("student_id");
        }
        if (id == null || find("students", "id", id) == null
                || (type.equals("1") && !names(user.getJSONArray("children"), id))) {
            throw new Refused("no such student");
        }
        return id;
    }

    /** An admin's whole table; a teacher's rows that name them among "teachers". */
    private JSONArray teaching(JSONObject user, String table) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : each(data.getJSONArray(table))) {
            if (user.getString("user_type").equals("4")
                    || names(row.getJSONArray("teachers"), user.getString("uid"))) {
                rows.put(row);
            }
        }
        return rows;
    }

    /** A batch as a student_batches row: its course's name, its year and the given status. */
    private JSONObject batchRow(JSONObject batch, String status) throws JSONException {
        return new JSONObject().put("id", batch.getString("id")).put("name", batch.getString("name"))
                .put("course", find("courses", "id", batch.getString("course_id")).getString("name"))
                .put("academic_year", batch.getString("academic_year")).put("status", status);
    }

    /** Whether a list of ids holds that id. */
    private static boolean names(JSONArray ids, String id) {
        return ids != null && ids.toString().contains("\"" + id + "\"");
    }

    private JSONObject find(String table, String field, String value) throws JSONException {
        JSONArray rows = where(table, field, value);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    private JSONArray where(String table, String field, String value) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : each(data.getJSONArray(table))) {
            if (value != null && value.equals(row.optString(field, null))) {
                rows.put(row);
            }
        }
        return rows;
    }

    private static Iterable<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
