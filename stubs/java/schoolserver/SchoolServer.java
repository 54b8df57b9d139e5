/*
 * Stand-in for the online school's server, which can't be had here: a small HTTP server on this
 * machine that computes every answer of the app's API from a JSON data file and keeps what clients
 * write (reviews, leaving a course, finished tasks, orders) in memory. Errors are answered as
 * {"error": {"code": ..., "message": ...}}. Files named in the data are served from the data file's
 * folder with Content-Length, HEAD and byte ranges, and its "pages" as HTML under /page/.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {
    public static final int DEFAULT_PORT = 8321;
    private static final String JSON = "application/json";

    private final HttpServer server;
    private final JsonObject data;
    private final File folder;
    private final String base;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> liveTickets = new ConcurrentHashMap<>();
    private int lastId = 1000;

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("School server at " + server.getBaseUrl());
    }

    public static SchoolServer start(File dataFile, int port) throws IOException {
        return new SchoolServer(dataFile, port);
    }

    private SchoolServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        folder = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        addRoutes();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }


    private void addRoutes() {
        route("GET", "/api/school", r -> data.get("school"));
        route("GET", "/api/token", r -> {
            return object("token", UUID.randomUUID().toString());
        });
        route("POST", "/api/login", r -> {
            for (JsonElement user : array("users")) {
                JsonObject u = user.getAsJsonObject();
                if (str(u, "login").equals(r.form.get("login")) && str(u, "password").equals(r.form.get("password"))) {
                    JsonObject answer = object("token", str(u, "token"));
                    answer.add("user", userView(u));
                    return answer;
                }
            }
            throw new ApiError(400, "用户名或密码错误");
        });
        route("POST", "/api/app/update", r -> {
            for (String field : new String[]{"school_url", "os", "os_version", "model"}) {
                if (r.form.get(field) == null) {
                    throw new ApiError(400, "缺少参数 " + field);
                }
            }
            return data.get("app");
        });
        route("GET", "/api/courses/(\\d+)", r -> courseView(course(r.id(1))));
        route("POST", "/api/courses/(\\d+)/view", r -> {
            JsonObject course = course(r.id(1));
            course.addProperty("views", integer(course, "views") + 1);
            JsonObject answer = object("views", course.get("views").getAsString());
            answer.addProperty("success", true);
            return answer;
        });
        route("DELETE", "/api/me/courses/(\\d+)", r -> {
            JsonObject member = member(course(r.id(1)), r.user());
            if (member == null) {
                return new JsonObject();
            }
            array("members").remove(member);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
        route("GET", "/api/me/course_members/(\\d+)", r -> {
            JsonObject member = member(course(r.id(1)), r.userOrNull());
            return member == null ? JsonNull.INSTANCE : member;
        });
        route("GET", "/api/courses/(\\d+)/members/(\\d+)/role", r -> {
            JsonObject user = r.user();
            if (integer(user, "id") != r.id(2)) {
                throw new ApiError(403, "无权查看其他用户的信息");
            }
            JsonObject member = member(course(r.id(1)), user);
            return object("role", member == null ? "none" : str(member, "role"));
        });
        route("POST", "/api/courses/(\\d+)/reviews", r -> {
            JsonObject course = course(r.id(1));
            JsonObject user = r.user();
            int rating = parse(r.form.get("rating"));
            if (rating < 1 || rating > 5) {
                throw new ApiError(400, "评分须在1到5之间");
            }
            JsonObject review = new JsonObject();
            review.addProperty("id", nextId());
            review.addProperty("courseId", integer(course, "id"));
            review.addProperty("userId", integer(user, "id"));
            review.addProperty("rating", rating);
            review.addProperty("content", r.form.get("content"));
            array("reviews").add(review);
            return review;
        });
        route("GET", "/api/courses/(\\d+)/reviews", r -> {
            int courseId = integer(course(r.id(1)), "id");
            JsonArray all = new JsonArray();
            for (JsonElement review : array("reviews")) {
                if (integer(review.getAsJsonObject(), "courseId") == courseId) {
                    all.add(review);
                }
            }
            int start = parse(r.query.get("start"));
            int limit = r.query.containsKey("limit") ? parse(r.query.get("limit")) : all.size();
            JsonArray page = new JsonArray();
            for (int i = start; i < all.size() && i < start + limit; i++) {
                page.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", all.size());
            answer.add("data", page);
            return answer;
        });
        route("GET", "/api/courses/(\\d+)/items", r -> {
            JsonObject course = course(r.id(1));
            JsonObject user = r.userOrNull();
            if (r.query.containsKey("onlyPublished")) {
                JsonArray list = new JsonArray();
                flatten(course.getAsJsonArray("items"), user, list);
                return list;
            }
            String format = r.query.getOrDefault("format", "");
            if (format.isEmpty() || "tree".equals(format)) {
                return tree(course.getAsJsonArray("items"), user);
            }
            throw new ApiError(400, "未知的目录格式: " + format);
        });
        route("GET", "/api/courses/(\\d+)/trial_tasks/first", r -> {
            JsonObject course = course(r.id(1));
            for (JsonObject task : tasks(course)) {
                if (integer(task, "isFree") == 1) {
                    return taskView(task, null);
                }
            }
            throw new ApiError(404, "该课程没有可试看的任务");
        });
        route("GET", "/api/courses/(\\d+)/tasks/(\\d+)", r -> taskView(task(course(r.id(1)), r.id(2)), r.userOrNull()));
        route("GET", "/api/courses/(\\d+)/lessons/(\\d+)", r -> lessonView(course(r.id(1)), task(course(r.id(1)), r.id(2))));
        route("GET", "/api/tasks/(\\d+)", r -> {
            for (JsonElement course : array("courses")) {
                for (JsonObject task : tasks(course.getAsJsonObject())) {
                    if (integer(task, "id") == r.id(1)) {
                        return lessonView(course.getAsJsonObject(), task);
                    }
                }
            }
            throw new ApiError(404, "任务不存在");
        });
        route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/media", r -> {
            JsonObject answer = new JsonObject();
            answer.add("media", media(r));
            return answer;
        });
        route("POST", "/api/lessons/(\\d+)/live_tickets", r -> {
            r.user();
            String ticket = "ticket-" + nextId();
            liveTickets.put(ticket, r.id(1));
            return object("no", ticket);
        });
        route("GET", "/api/lessons/(\\d+)/live_tickets/([\\w-]+)", r -> {
            r.user();
            Integer lessonId = liveTickets.get(r.path.group(2));
            if (lessonId == null || lessonId != r.id(1)) {
                throw new ApiError(404, "直播票据无效");
            }
            JsonObject answer = object("no", r.path.group(2));
            // The room URL points at /live/ on this server, which has no route for it and answers
            // 404, where a real live room would open.
            answer.addProperty("roomUrl", base + "/live/" + lessonId);
            return answer;
        });
        route("GET", "/api/lessons/(\\d+)/replay", r -> {
            r.user();
            // This replay URL also points at /live/, which this server answers with 404 instead of
            // playing a recording.
            return object("url", base + "/live/" + r.id(1) + "/replay?platform=" + r.query.get("platform"));
        });
        route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/materials", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement material : materials(r)) {
                JsonObject view = material.getAsJsonObject().deepCopy();
                if (view.has("file")) {
                    view.addProperty("fileSize", new File(folder, "files/" + str(view, "file")).length());
                    view.remove("file");
                }
                list.add(view);
            }
            return list;
        });
        route("GET", "/api/courses/(\\d+)/tasks/(\\d+)/materials/(\\d+)/url", r -> {
            r.user();
            for (JsonElement material : materials(r)) {
                if (integer(material.getAsJsonObject(), "materialId") == r.id(3) && material.getAsJsonObject().has("file")) {
                    return object("url", base + "/files/" + str(material.getAsJsonObject(), "file"));
                }
            }
            throw new ApiError(404, "资料不存在");
        });
        route("POST", "/api/order_infos", r -> orderInfo(r.user(), r.form));
        route("POST", "/api/orders", r -> {
            JsonObject user = r.user();
            JsonObject info = orderInfo(user, r.form);
            JsonObject order = openOrder(user, r.form);
            if (order == null) {
                order = object("sn", "O" + nextId());
                order.addProperty("userId", integer(user, "id"));
                order.addProperty("targetType", r.form.get("targetType"));
                order.addProperty("targetId", r.form.get("targetId"));
                order.addProperty("status", "created");
                order.add("duration", info.get("duration"));
                order.add("unitType", info.get("unitType"));
                float price = info.get("totalPrice").getAsFloat();
                for (JsonElement c : info.getAsJsonArray("availableCoupons")) {
                    JsonObject coupon = c.getAsJsonObject();
                    if (str(coupon, "id").equals(r.form.get("couponId"))) {
                        float rate = coupon.get("rate").getAsFloat();
                        price = Math.max(0, "discount".equals(str(coupon, "type")) ? price * rate / 10 : price - rate);
                    }
                }
                order.addProperty("price", String.format("%.2f", price));
                array("orders").add(order);
            }
            return pay(user, order, r.form.get("payment"), r.form);
        });
        route("POST", "/api/orders/(\\w+)/pay", r -> {
            JsonObject user = r.user();
            for (JsonElement order : array("orders")) {
                if (str(order.getAsJsonObject(), "sn").equals(r.path.group(1)) && integer(order.getAsJsonObject(), "userId") == integer(user, "id")) {
                    return pay(user, order.getAsJsonObject(), r.form.get("gateway"), r.form);
                }
            }
            throw new ApiError(404, "订单不存在");
        });
        route("GET", "/api/me/courses/(\\d+)/progress", r -> {
            JsonObject course = course(r.id(1));
            JsonObject user = r.user();
            if (member(course, user) == null) {
                throw new ApiError(403, "您不是该课程的学员");
            }
            List<JsonObject> tasks = tasks(course);
            JsonObject next = null;
            int finished = 0;
            for (JsonObject task : tasks) {
                if (isFinished(user, task)) {
                    finished++;
                } else if (next == null) {
                    next = task;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("taskCount", tasks.size());
            answer.addProperty("taskResultCount", finished);
            answer.addProperty("progress", tasks.isEmpty() ? 0f : finished * 100f / tasks.size());
            answer.add("nextTask", next == null ? JsonNull.INSTANCE : taskView(next, user));
            return answer;
        });
        route("POST", "/api/courses/(\\d+)/tasks/(\\d+)/finish", r -> {
            JsonObject user = r.user();
            JsonObject task = task(course(r.id(1)), r.id(2));
            if (!isFinished(user, task)) {
                JsonObject done = new JsonObject();
                done.addProperty("userId", integer(user, "id"));
                done.addProperty("taskId", integer(task, "id"));
                array("finished").add(done);
            }
            return taskView(task, user);
        });
    }

    public synchronized void markPaid(String sn) {
        for (JsonElement order : array("orders")) {
            if (str(order.getAsJsonObject(), "sn").equals(sn)) {
                order.getAsJsonObject().addProperty("status", "paid");
            }
        }
    }

    private JsonObject openOrder(JsonObject user, Map<String, String> target) {
        JsonObject order = null;
        for (JsonElement o : array("orders")) {
            JsonObject open = o.getAsJsonObject();
            if (integer(open, "userId") == integer(user, "id") && str(open, "targetType").equals(target.get("targetType"))
                    && str(open, "targetId").equals(target.get("targetId"))) {
                order = open;
            }
        }
        return order;
    }

    private JsonObject orderInfo(JsonObject user, Map<String, String> target) throws ApiError {
        String type = target.getOrDefault("targetType", "");
        int id = parse(target.get("targetId"));
        JsonObject info = (JsonObject) data.get("coin").deepCopy();
        info.addProperty("targetType", type);
        info.addProperty("targetId", id);
        JsonObject account = new JsonObject();
        account.addProperty("cash", integer(user, "cash"));
        info.add("account", account);
        info.addProperty("hasPayPassword", user.has("payPassword") ? 1 : 0);
        if ("course".equals(type)) {
            JsonObject course = courseView(course(id));
            info.add("title", course.get("title"));
            info.add("totalPrice", course.get("price"));
            info.add("courseSetTitle", course.getAsJsonObject("courseSet").get("title"));
            info.add("cover", course.getAsJsonObject("courseSet").getAsJsonObject("cover").get("middle"));
        } else {
            JsonObject item = null;
            for (JsonElement e : array("vip".equals(type) ? "vipLevels" : "classrooms")) {
                item = integer(e.getAsJsonObject(), "id") == id ? e.getAsJsonObject() : item;
            }
            if (item == null) {
                throw new ApiError(404, "商品不存在");
            }
            info.add("title", item.get("title"));
            info.add("courseSetTitle", item.get("title"));
            info.addProperty("cover", base + str(item, "cover"));
            info.add("totalPrice", item.get("price"));
            if ("vip".equals(type) && !target.containsKey("num")) {
                JsonObject order = openOrder(user, target);
                if (order != null) {
                    info.add("duration", order.get("duration"));
                    info.add("unitType", order.get("unitType"));
                }
            } else if ("vip".equals(type)) {
                int num = parse(target.get("num"));
                String unit = num > 0 ? target.get("unit") : "month";
                JsonObject vip = user.getAsJsonObject("vip");
                int current = vip == null ? 0 : integer(vip, "levelId");
                if (num == 0 && (current == 0 || current == id)) {
                    throw new ApiError(400, "没有可升级的会员");
                }
                num = num > 0 ? num : integer(vip, "months");
                float monthPrice = item.get("monthPrice").getAsFloat();
                for (JsonElement e : array("vipLevels")) {
                    if (parse(target.get("num")) == 0 && integer(e.getAsJsonObject(), "id") == current) {
                        monthPrice -= e.getAsJsonObject().get("monthPrice").getAsFloat();
                    }
                }
                info.addProperty("duration", num);
                info.addProperty("unitType", unit);
                info.addProperty("totalPrice", num * ("year".equals(unit) ? item.get("yearPrice").getAsFloat() : monthPrice));
            }
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : array("coupons")) {
            JsonObject c = coupon.getAsJsonObject();
            if (integer(c, "userId") == integer(user, "id") && (str(c, "targetType").equals(type) || "all".equals(str(c, "targetType")))) {
                coupons.add(c);
            }
        }
        info.add("availableCoupons", coupons);
        return info;
    }

    private JsonObject pay(JsonObject user, JsonObject order, String payment, Map<String, String> form) throws ApiError {
        JsonObject setting = data.getAsJsonObject("school").getAsJsonObject("paymentSetting");
        if (payment != null && payment.toLowerCase().startsWith("wechat") && !bool(setting, "wxpayEnabled")) {
            throw new ApiError(400, "暂不支持微信支付");
        }
        JsonObject answer = order.deepCopy();
        // A coin payment here only checks the pay password and the balance; unlike a real
        // purchase, it never deducts cash and never marks the order paid.
        if ("coin".equals(payment)) {
            if (!user.has("payPassword")) {
                throw new ApiError(400, "请先设置支付密码");
            }
            if (!str(user, "payPassword").equals(form.get("password"))) {
                throw new ApiError(400, "支付密码错误");
            }
            if (Float.parseFloat(form.getOrDefault("coinAmount", "0")) > integer(user, "cash")) {
                throw new ApiError(400, "余额不足");
            }
            answer.addProperty("message", "paid".equals(str(order, "status")) ? "" : "订单尚未支付完成");
        }
        return answer;
    }


    private JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private synchronized int nextId() {
        return ++lastId;
    }

    private JsonObject course(int id) throws ApiError {
        for (JsonElement course : array("courses")) {
            if (integer(course.getAsJsonObject(), "id") == id) {
                return course.getAsJsonObject();
            }
        }
        throw new ApiError(404, "课程不存在");
    }

    private JsonObject member(JsonObject course, JsonObject user) {
        if (user == null) {
            return null;
        }
        for (JsonElement member : array("members")) {
            JsonObject m = member.getAsJsonObject();
            if (integer(m, "courseId") == integer(course, "id") && integer(m, "userId") == integer(user, "id")) {
                return m;
            }
        }
        return null;
    }

    private List<JsonObject> tasks(JsonObject course) {
        List<JsonObject> result = new ArrayList<>();
        collectTasks(course.getAsJsonArray("items"), result);
        return result;
    }

    private void collectTasks(JsonArray items, List<JsonObject> result) {
        for (JsonElement item : items) {
            JsonObject node = item.getAsJsonObject();
            if (node.has("tasks")) {
                for (JsonElement task : node.getAsJsonArray("tasks")) {
                    result.add(task.getAsJsonObject());
                }
            }
            if (node.has("children")) {
                collectTasks(node.getAsJsonArray("children"), result);
            }
        }
    }

    private JsonObject task(JsonObject course, int taskId) throws ApiError {
        for (JsonObject task : tasks(course)) {
            if (integer(task, "id") == taskId) {
                return task;
            }
        }
        throw new ApiError(404, "任务不存在");
    }

    private boolean isFinished(JsonObject user, JsonObject task) {
        for (JsonElement done : array("finished")) {
            JsonObject d = done.getAsJsonObject();
            if (user != null && integer(d, "userId") == integer(user, "id") && integer(d, "taskId") == integer(task, "id")) {
                return true;
            }
        }
        return false;
    }

    private JsonObject media(Request r) throws ApiError {
        JsonObject course = course(r.id(1));
        JsonObject task = task(course, r.id(2));
        boolean preview = integer(course, "tryLookable") == 1 && "video".equals(str(task, "type"));
        if (bool(task, "lock") && integer(task, "isFree") != 1 && !preview && member(course, r.userOrNull()) == null) {
            throw new ApiError(403, "请先加入课程");
        }
        if (!task.has("media")) {
            throw new ApiError(404, "该任务没有媒体");
        }
        return (JsonObject) absolute(task.get("media").deepCopy());
    }

    private JsonArray materials(Request r) throws ApiError {
        JsonObject task = task(course(r.id(1)), r.id(2));
        return task.has("materials") ? task.getAsJsonArray("materials") : new JsonArray();
    }


    private JsonObject userView(JsonObject user) {
        JsonObject view = new JsonObject();
        view.add("id", user.get("id"));
        view.add("nickname", user.get("nickname"));
        return view;
    }

    private JsonObject courseView(JsonObject course) {
        JsonObject view = course.deepCopy();
        view.remove("items");
        return (JsonObject) absolute(view);
    }

    /**
     * A task as the user sees it: with its result, and unlocked for the course's members.
     */
    private JsonObject taskView(JsonObject task, JsonObject user) {
        JsonObject view = task.deepCopy();
        view.remove("media");
        view.remove("materials");
        if (isFinished(user, task)) {
            view.add("result", object("status", "finish"));
        }
        for (JsonElement course : array("courses")) {
            if (member(course.getAsJsonObject(), user) != null && tasks(course.getAsJsonObject()).contains(task)) {
                view.addProperty("lock", false);
            }
        }
        return view;
    }

    private JsonObject lessonView(JsonObject course, JsonObject task) {
        JsonObject view = new JsonObject();
        view.add("id", task.get("id"));
        view.add("courseId", course.get("id"));
        view.add("title", task.get("title"));
        view.add("type", task.get("type"));
        JsonObject media = task.getAsJsonObject("media");
        view.add("content", media == null ? null : media.get("text"));
        return view;
    }

    private JsonArray tree(JsonArray items, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            JsonObject node = item.getAsJsonObject().deepCopy();
            if (node.has("children")) {
                node.add("children", tree(node.getAsJsonArray("children"), user));
            }
            if (node.has("tasks")) {
                JsonArray tasks = new JsonArray();
                for (JsonElement task : item.getAsJsonObject().getAsJsonArray("tasks")) {
                    tasks.add(taskView(task.getAsJsonObject(), user));
                }
                node.add("tasks", tasks);
            }
            result.add(node);
        }
        return result;
    }

    private void flatten(JsonArray items, JsonObject user, JsonArray result) {
        for (JsonElement item : items) {
            JsonObject node = item.getAsJsonObject();
            if (node.has("tasks")) {
                for (JsonElement task : node.getAsJsonArray("tasks")) {
                    JsonObject entry = object("type", "task");
                    entry.add("number", node.get("number"));
                    entry.add("title", task.getAsJsonObject().get("title"));
                    entry.add("task", taskView(task.getAsJsonObject(), user));
                    result.add(entry);
                }
            } else {
                JsonObject entry = node.deepCopy();
                entry.remove("children");
                result.add(entry);
            }
            if (node.has("children")) {
                flatten(node.getAsJsonArray("children"), user, result);
            }
        }
    }

    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/files/")) {
            return new com.google.gson.JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static int integer(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsInt() : 0;
    }

    private static boolean bool(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            // The payment page only echoes the order number: unlike a real checkout, it charges
            // nothing and leaves the order unpaid, so an order becomes paid only through markPaid.
            if (path.startsWith("/pay/")) {
                send(exchange, 200, "text/html", "<html><body><h1>支付</h1><p>订单 " + path.substring(5)
                        + "</p><p>此为支付页的替身：不会扣款，订单保持未支付。</p></body></html>");
                return;
            }
            JsonObject pages = data.getAsJsonObject("pages");
            if (path.startsWith("/page/") && pages != null && pages.has(path.substring("/page/".length()))) {
                send(exchange, 200, "text/html", pages.get(path.substring("/page/".length())).getAsString());
                return;
            }
            Request request = new Request(exchange);
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (matcher.matches() && route.method.equals(exchange.getRequestMethod())) {
                    request.path = matcher;
                    send(exchange, 200, JSON, new Gson().toJson(route.handler.handle(request)));
                    return;
                }
            }
            throw new ApiError(404, "没有这个接口: " + exchange.getRequestMethod() + " " + path);
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            send(exchange, e.code, JSON, body.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, JSON, "{\"error\":{\"code\":500,\"message\":\"" + e + "\"}}");
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException, ApiError {
        File file = new File(folder, "files/" + URLDecoder.decode(name, "UTF-8"));
        if (name.contains("..") || !file.isFile()) {
            throw new ApiError(404, "文件不存在");
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (matcher != null && matcher.matches()) {
            start = matcher.group(1).isEmpty() ? length - Long.parseLong(matcher.group(2)) : Long.parseLong(matcher.group(1));
            if (!matcher.group(1).isEmpty() && !matcher.group(2).isEmpty()) {
                end = Math.min(end, Long.parseLong(matcher.group(2)));
            }
            if (start < 0 || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private class Request {
        Matcher path;
        final Map<String, String> query;
        final Map<String, String> form;
        final String token;

        Request(HttpExchange exchange) throws IOException {
            query = decode(exchange.getRequestURI().getRawQuery());
            form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        JsonObject userOrNull() {
            for (JsonElement user : array("users")) {
                if (token != null && token.equals(str(user.getAsJsonObject(), "token"))) {
                    return user.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject user() throws ApiError {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new ApiError(401, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            return user;
        }

        private Map<String, String> decode(String text) throws IOException {
            Map<String, String> values = new HashMap<>();
            if (text == null || text.isEmpty()) {
                return values;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            return values;
        }
    }
}
