/*
 * Simulates the app's backend in memory. answer() logs each request and parses its JSON body. It
 * then finds the account by user_id, auth_id or fitbit_id, or else by email, and hands the
 * endpoint name to the record-sync, account, weight or read-only content handlers. Each handler
 * returns a {"response":...} JSON string. Accounts, their record tables, weights, timeline
 * pictures and uploaded files live only in this object, and all of its public methods are
 * synchronized on it. Content comes from the JSON given to the constructor, and a name that no
 * handler knows gives null.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The services of the clinic's server behind StubServer: accounts, the records each user sends
 * and reads back, and the clinic's own content (menu, recipes, food catalogue, calendar, push
 * messages, quotes, support group page, steps) read from the data file. Every answer is the
 * {"response":...} envelope the app parses, computed from this state and the request.
 */
public class Clinic {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String[] FOOD_KEYS = {"id", "item_id", "item_name", "brand_id", "brand_name", "nf_calories",
            "nf_calories_from_fat", "nf_total_fat", "nf_saturated_fat", "nf_cholesterol", "nf_sodium",
            "nf_total_carbohydrate", "nf_dietary_fiber", "nf_sugars", "nf_protein", "nf_serving_size_qty",
            "nf_serving_size_unit", "date", "type", "remote_db_id", "remote_db_key", "user_serving_Size",
            "nf_polyunsaturated_fat", "nf_monounsaturated_fat", "my_food"};

    /**
     * The synced record sets: count, data and save endpoints, the array name of the data reply,
     * and the fields that identify a record.
     */
    private static final String[][] SYNC = {
            {"meal", "get_new_meal_count", "get_new_meal_data", "save_new_meal_data", "nutritions_datas", "date", "food_group_title"},
            {"water", "new_get_water_count_second", "new_get_water_data_second", "new_water_save_data_second", "waters_datas", "date"},
            {"journal", "get_journal_count", "get_journal_data", "journal_save_data", "journal_datas", "journal_id"},
            {"measurement", "get_measurement_new_count", "get_measurement_new_data", "measurement_new_save_data", "measurement_datas", "measurement_date"},
            {"exercise", "get_exercise_count", "get_exercise_data", "exercise_save_data", "excercises_datas", "log_Time"},
            {"strength", "get_strength_count", "get_strength_data", "strength_save_data", "strengths_datas", "log_Time"},
            {"food", "get_nutrition_count", "get_nutrition_data", "", "nutritions_datas", "id"},
            {"favourite", "favourite_get_nutrition_count", "favourite_get_nutrition_data", "favourite_save_data", "nutritions_datas", "item_name", "brand_name"},
    };

    /** One account and everything its user sent. */
    public static class Account {
        public final String userId;
        public String email;
        String pass;
        public String referral = "";
        public final JsonObject profile = new JsonObject();
        public final Map<String, Map<String, JsonObject>> records = new HashMap<String, Map<String, JsonObject>>();
        public final TreeMap<String, String> weights = new TreeMap<String, String>();
        public JsonObject goals;
        public final TreeMap<Integer, String> timeline = new TreeMap<Integer, String>();
        public boolean fitbit;
        public boolean jawbone;
        /** Reminders and pushes the app reported, and seminar sign-ups. */
        public final List<JsonObject> notices = new ArrayList<JsonObject>();

        Account(String userId, String email, String pass) {
            this.userId = userId;
            this.email = email;
            this.pass = pass;
        }

        public Map<String, JsonObject> table(String kind) {
            Map<String, JsonObject> table = records.get(kind);
            if (table == null) {
                table = new LinkedHashMap<String, JsonObject>();
                records.put(kind, table);
            }
            return table;
        }
    }

    /** The clinic's published content (the data file); tests change it as the clinic would. */
    public final JsonObject data;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Every request as "endpoint body", oldest first. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private int nextUserId = 5601;
    private int nextFoodId = 300001;
    private int nextFile = 1;

    public Clinic(String dataJson) {
        data = GSON.fromJson(dataJson, JsonObject.class);
    }

    public synchronized Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account account(String userId) {
        return userId == null ? null : accounts.get(userId.trim());
    }

    /** Answers one encrypted service request; null for a name the server does not offer. */
    public synchronized String answer(String name, String body) {
        received.add(name + " " + body);
        JsonObject req = body.trim().startsWith("{") ? GSON.fromJson(body, JsonObject.class) : new JsonObject();
        JsonObject res = new JsonObject();
        Account user = null;
        for (String idKey : new String[] {"user_id", "auth_id", "fitbit_id"}) {
            user = user == null ? account(str(req, idKey)) : user;
        }
        if (user == null && !str(req, "email").isEmpty() && !name.equals("login") && !name.startsWith("signup")) {
            user = accountByEmail(str(req, "email"));
        }
        for (String[] sync : SYNC) {
            if (name.equals(sync[1]) || name.equals(sync[2]) || name.equals(sync[3])) {
                return sync(sync, name, user, req);
            }
        }
        switch (name) {
            case "signup_bari_new":
                return signUp(req);
            case "login":
                return login(req);
            case "forgot_password":
                Account known = accountByEmail(str(req, "email"));
                res.addProperty("message", known == null ? "failed" : "success");
                res.addProperty("msg", known == null ? "No account was found for this email address."
                        : "Your password has been sent to " + known.email + ".");
                return env(res);
            case "edit_profile":
                return editProfile(user, req);
            case "my_journey":
                return user == null ? failed("Unknown user.") : env(journey(user));
            case "android_referrals":
                if (user != null) {
                    user.referral = str(req, "referral_data");
                }
                return success("Saved.");

            case "meal_servings_log":
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("date", str(req, "date"));
                    row.addProperty("food_group_title", str(req, "food_group_title"));
                    row.addProperty("total_servings", str(req, "total_servings"));
                    user.table("meal").put(key(row, "date", "food_group_title"), row);
                }
                return success("Servings saved.");
            case "add_meal":
                return user == null ? failed("Unknown user.") : addMeal(user, req);
            case "delete_meal":
                for (Account account : accounts.values()) {
                    account.table("food").remove(str(req, "id"));
                }
                return success("Food deleted.");
            case "favourite_add_meal":
                if (user == null) {
                    return failed("Unknown user.");
                }
                JsonObject fav = req.deepCopy();
                fav.addProperty("is_favourite", "1");
                store(user, "favourite", fav);
                res.addProperty("message", "success");
                res.addProperty("server_id", str(user.table("favourite").get(key(fav, "item_name", "brand_name")), "id"));
                return env(res);
            case "favourite_delete":
                if (user != null) {
                    user.table("favourite").remove(key(req, "item_name", "brand_name"));
                }
                return success("Favourite removed.");
            case "user_calories":
                return user == null ? failed("Unknown user.") : env(steps(user));

            case "journal_add":
            case "journal_edit":
            case "measurement_new_add":
            case "measurement_new_edit":
            case "exercise_add":
            case "strength_add":
            case "new_water_add_second":
            case "new_water_edit_second":
                if (user != null && req.has("data") && req.get("data").isJsonObject()) {
                    String kind = name.substring(0, name.indexOf('_')).replace("new", "water");
                    store(user, kind, req.getAsJsonObject("data"));
                }
                return success("Saved.");
            case "journal_delete":
                return delete(user, "journal", str(req, "journal_id"));
            case "exercise_delete":
                return delete(user, "exercise", str(req, "log_Time"));
            case "strength_delete":
                return delete(user, "strength", str(req, "log_Time"));
            case "new_water_delete_second":
                return delete(user, "water", str(req, "date"));
            case "delete_measurement_new":
                return delete(user, "measurement", str(req, "measurement_date"));
            case "goal_update":
                if (user != null && req.has("data") && req.get("data").isJsonObject()) {
                    user.goals = req.getAsJsonObject("data");
                }
                return success("Your goals have been saved.");
            case "goal_first":
                res.addProperty("message", "success");
                res.add("goal_data", user != null && user.goals != null ? user.goals : data.getAsJsonObject("goal_defaults"));
                return env(res);

            case "weigh_me":
                return user == null ? failed("Unknown user.") : weighMe(user, req);
            case "weight_delete":
                if (user != null) {
                    user.weights.remove(str(req, "date"));
                }
                return success("Weight deleted.");
            case "graph_show":
                return user == null ? failed("Unknown user.") : graph(user);
            case "new_graph_show":
                return user == null ? failed("Unknown user.") : newGraph(user, str(req, "stack_type"));

            case "get_timeline_image_data":
                JsonArray timeLine = new JsonArray();
                if (user != null) {
                    for (Map.Entry<Integer, String> slot : user.timeline.entrySet()) {
                        JsonObject pic = new JsonObject();
                        pic.addProperty("user_index", String.valueOf(slot.getKey()));
                        pic.addProperty("profile_pic", slot.getValue());
                        timeLine.add(pic);
                    }
                }
                JsonObject resData = new JsonObject();
                resData.add("time_line", timeLine);
                res.addProperty("message", "success");
                res.add("res_data", resData);
                return env(res);
            case "delete_time_pic":
                if (user != null) {
                    String file = user.timeline.remove(Integer.valueOf(str(req, "user_index")));
                    if (file != null) {
                        files.remove("timeimg/" + file);
                    }
                }
                return success("Picture deleted.");

            case "fitbit_group":
                return disconnect(user, "fitbit");
            case "jawbone_disconnect":
                return disconnect(user, "jawbone");
            case "auto_noti_to_server":
            case "auto_reminder_send_to_server":
            case "seminar_email":
                if (user != null) {
                    JsonObject notice = req.deepCopy();
                    notice.addProperty("endpoint", name);
                    user.notices.add(notice);
                }
                if (!name.equals("seminar_email")) {
                    return success("Received.");
                }
                JsonObject thanks = new JsonObject();
                thanks.addProperty("response", "Thank You");
                return thanks.toString();
            default:
                return content(name, req, user);
        }
    }

    /** The clinic's content the app only reads: computed from the data file and the request. */
    private String content(String name, JsonObject req, Account user) {
        JsonObject res = new JsonObject();
        LocalDate today = LocalDate.now();
        switch (name) {
            case "main_menu":
                JsonArray menu = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("main_menu")) {
                    JsonObject item = new JsonObject();
                    item.add("id", id);
                    menu.add(item);
                }
                res.add("main_menu", menu);
                return env(res);
            case "recipe_categories":
                res.add("categories", data.getAsJsonArray("recipe_categories"));
                return env(res);
            case "recipes":
                JsonArray recipes = new JsonArray();
                for (JsonElement recipe : data.getAsJsonArray("recipes")) {
                    if (str(recipe.getAsJsonObject(), "category").equals(str(req, "category"))) {
                        recipes.add(recipe);
                    }
                }
                res.addProperty("message", "success");
                res.add("recipes", recipes);
                return env(res);
            case "nut_food_search":
            case "nut_upc_food_search":
                return foodSearch(name.equals("nut_upc_food_search"), str(req, "food_search"), str(req, "max_items"));
            case "local_notification":
                return calendar(str(req, "date"));
            case "auto_notification":
                res.addProperty("msg", "success");
                res.add("automaticpush", data.get("automaticpush"));
                return env(res);
            case "push_messages":
                JsonArray messages = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("push_messages")) {
                    JsonObject message = new JsonObject();
                    message.addProperty("date", today.minusDays(element.getAsJsonObject().get("days_ago").getAsInt()).format(DAY));
                    message.add("msg", element.getAsJsonObject().get("msg"));
                    messages.add(message);
                }
                res.add("push_message", messages);
                return env(res);
            case "quote_data":
                JsonArray quotes = data.getAsJsonArray("quotes");
                return env(quotes.get(today.getDayOfYear() % quotes.size()).getAsJsonObject());
            case "support_group":
                JsonObject group = data.getAsJsonObject("support_groups").getAsJsonObject(str(req, "support_group_id"));
                return group == null ? failed("No such support group.") : env(group);
            case "leader_board_today":
            case "leader_board_weekly":
            case "leader_board_monthly":
            case "user_board_today":
            case "user_board_weekly":
            case "user_board_monthly":
                return board(name, user);
            default:
                return null;
        }
    }

    // ---- accounts ----

    private String signUp(JsonObject req) {
        JsonObject res = new JsonObject();
        String email = str(req, "email").trim();
        String pass = str(req, "pass");
        Account existing = accountByEmail(email);
        Account current = account(str(req, "user_id"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pass.isEmpty()) {
            res.addProperty("responseCode", "2");
            res.addProperty("message", "failed");
            res.addProperty("msg", "Please enter a valid email address and password.");
        } else if (existing != null && existing.pass.equals(pass)) {
            res.addProperty("responseCode", "2");
            res.addProperty("message", "success");
            res.addProperty("email", existing.email);
            res.addProperty("user_id", existing.userId);
            res.addProperty("msg", "You already have an account.");
        } else if (existing != null) {
            res.addProperty("responseCode", "4");
            res.addProperty("message", "failed");
            res.addProperty("msg", "This email address is already registered.");
        } else if (current != null && current.email.equalsIgnoreCase(str(req, "current_email"))) {
            // a signed-in user moving the account to a new address
            current.email = email;
            current.pass = pass;
            res.addProperty("responseCode", "3");
            res.addProperty("message", "success");
            res.addProperty("email", email);
            res.addProperty("user_id", current.userId);
            res.addProperty("msg", "Your account now uses " + email + ".");
        } else {
            Account account = new Account(String.valueOf(nextUserId++), email, pass);
            accounts.put(account.userId, account);
            res.addProperty("responseCode", "1");
            res.addProperty("message", "success");
            res.addProperty("email", email);
            res.addProperty("user_id", account.userId);
            res.addProperty("msg", "Your account has been created.");
        }
        return env(res);
    }

    private String login(JsonObject req) {
        JsonObject res = new JsonObject();
        Account user = accountByEmail(str(req, "email"));
        if (user == null || !user.pass.equals(str(req, "pass"))) {
            res.addProperty("responseCode", "0");
            res.addProperty("message", "failed");
            res.addProperty("msg", user == null ? "No account was found for this email address."
                    : "The password you entered is incorrect.");
            return env(res);
        }
        res.addProperty("responseCode", "1");
        res.addProperty("message", "success");
        res.addProperty("user_id", user.userId);
        res.addProperty("email", user.email);
        res.addProperty("age", profile(user, "age", ""));
        res.addProperty("sex", profile(user, "sex", ""));
        res.addProperty("journey_Stage", profile(user, "journey_Stage", "1"));
        res.addProperty("first_name", profile(user, "first_name", ""));
        res.addProperty("last_name", profile(user, "last_name", ""));
        res.addProperty("height", profile(user, "height", ""));
        res.addProperty("start_weight", startWeight(user));
        res.addProperty("current_weight", currentWeight(user));
        res.addProperty("target_weight", profile(user, "target_weight", ""));
        if (!user.referral.isEmpty()) {
            JsonObject referral = new JsonObject();
            referral.addProperty("referral_data", user.referral);
            JsonObject wrapper = new JsonObject();
            wrapper.add("AndroidReferral", referral);
            res.addProperty("android_referral", wrapper.toString());
        } else {
            res.addProperty("android_referral", "");
        }
        return env(res);
    }

    /** edit_profile: "metric" carries the starting weight, "height" the target weight, current_height the height. */
    private String editProfile(Account user, JsonObject req) {
        JsonObject res = new JsonObject();
        String email = str(req, "email").trim();
        Account owner = accountByEmail(email);
        if (user == null || (owner != null && owner != user)) {
            res.addProperty("message", "failed");
            res.addProperty("msg", user == null ? "Unknown user." : "This email address is already registered.");
            return env(res);
        }
        if (!email.isEmpty()) {
            user.email = email;
        }
        String[][] fields = {{"first_name", "first_name"}, {"last_name", "last_name"}, {"phone", "phone_no"},
                {"address", "address"}, {"city", "city"}, {"state", "state"}, {"zip", "zip"}, {"date", "surgery_date"},
                {"metric", "start_weight"}, {"height", "target_weight"}, {"current_height", "height"},
                {"type_with_goal", "type_with_goal"}, {"activity_level", "activity_level"}};
        for (String[] field : fields) {
            if (!str(req, field[0]).isEmpty()) {
                user.profile.addProperty(field[1], str(req, field[0]));
            }
        }
        res.addProperty("message", "success");
        res.addProperty("msg", "success");
        return env(res);
    }

    private JsonObject journey(Account user) {
        JsonObject res = new JsonObject();
        res.addProperty("first_name", profile(user, "first_name", ""));
        res.addProperty("last_name", profile(user, "last_name", ""));
        res.addProperty("email", user.email);
        res.addProperty("phone_no", profile(user, "phone_no", ""));
        res.addProperty("starting_weight", startWeight(user));
        res.addProperty("target_weight", profile(user, "target_weight", ""));
        res.addProperty("surgery_date", profile(user, "surgery_date", ""));
        res.addProperty("journey", profile(user, "journey", profile(user, "journey_Stage", "1")));
        res.addProperty("current_weight", currentWeight(user));
        res.addProperty("type_of_surgery", profile(user, "type_of_surgery", ""));
        res.addProperty("location_id", profile(user, "location_id", ""));
        return res;
    }

    private static String profile(Account user, String key, String otherwise) {
        String value = str(user.profile, key);
        return value.isEmpty() ? otherwise : value;
    }

    private static String startWeight(Account user) {
        String start = profile(user, "start_weight", "");
        return start.isEmpty() && !user.weights.isEmpty() ? user.weights.firstEntry().getValue() : start;
    }

    private static String currentWeight(Account user) {
        return user.weights.isEmpty() ? profile(user, "current_weight", startWeight(user)) : user.weights.lastEntry().getValue();
    }

    /** The connect page of a device: "success" for a known user, who is then connected. */
    public synchronized String connect(String device, String userId) {
        Account user = account(userId);
        if (user == null) {
            return "failed";
        }
        if (device.equals("fitbit")) {
            user.fitbit = true;
        } else {
            user.jawbone = true;
        }
        return "success";
    }

    private String disconnect(Account user, String device) {
        if (user == null) {
            return failed("Unknown user.");
        }
        if (device.equals("fitbit")) {
            user.fitbit = false;
        } else {
            user.jawbone = false;
        }
        JsonObject res = new JsonObject();
        res.addProperty("msg", "success");
        return env(res);
    }

    // ---- records ----

    private String sync(String[] sync, String name, Account user, JsonObject req) {
        JsonObject res = new JsonObject();
        Map<String, JsonObject> table = user == null ? new LinkedHashMap<String, JsonObject>() : user.table(sync[0]);
        if (name.equals(sync[1])) {
            res.addProperty("count", table.size());
        } else if (name.equals(sync[2])) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : table.values()) {
                rows.add(out(sync[0], row));
            }
            res.addProperty("message", "success");
            res.add(sync[4], rows);
        } else {
            if (user != null && req.has("data") && req.get("data").isJsonArray()) {
                for (JsonElement row : req.getAsJsonArray("data")) {
                    store(user, sync[0], row.getAsJsonObject());
                }
            }
            res.addProperty("message", "success");
            res.addProperty("count", table.size());
        }
        return env(res);
    }

    /** Adds or replaces one record of a synced set, keyed by its identifying fields. */
    private void store(Account user, String kind, JsonObject record) {
        for (String[] sync : SYNC) {
            if (sync[0].equals(kind)) {
                JsonObject row = record.deepCopy();
                String key = sync.length > 6 ? key(row, sync[5], sync[6]) : str(row, sync[5]);
                JsonObject old = user.table(kind).get(key);
                if (kind.equals("journal")) {
                    // images come separately through add_journal_pic; "A" keeps the stored one
                    String image = str(row, "journal_image");
                    if (image.isEmpty() || image.equals("A")) {
                        row.addProperty("journal_image", old == null ? "A" : str(old, "journal_image"));
                    } else if (image.indexOf(',') != 1) {
                        row.addProperty("journal_image", "A," + image);
                    }
                }
                if (kind.equals("favourite") || kind.equals("food")) {
                    if (str(row, "id").isEmpty() || str(row, "id").equals("0")) {
                        String serverId = str(row, "server_id");
                        row.addProperty("id", serverId.isEmpty() || serverId.equals("0")
                                ? (old != null ? str(old, "id") : String.valueOf(nextFoodId++)) : serverId);
                    }
                }
                user.table(kind).put(key, row);
                return;
            }
        }
    }

    private String delete(Account user, String kind, String key) {
        if (user != null) {
            user.table(kind).remove(key);
        }
        return success("Deleted.");
    }

    /** A stored record as the data reply lists it: every key the app reads is present. */
    private static JsonObject out(String kind, JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (kind.equals("food") || kind.equals("favourite")) {
            for (String k : FOOD_KEYS) {
                if (!copy.has(k) || copy.get(k).isJsonNull()) {
                    copy.addProperty(k, k.equals("my_food") ? (str(copy, "item_id").startsWith("ITD") ? "1" : "0") : "");
                }
            }
        } else if (kind.equals("water")) {
            for (int i = 1; i <= 36; i++) {
                if (!copy.has("oz" + i)) {
                    copy.addProperty("oz" + i, "0");
                }
            }
        } else if (kind.equals("exercise") && !copy.has("is_my_ex_deleted")) {
            copy.addProperty("is_my_ex_deleted", "0");
        }
        return copy;
    }

    /** add_meal / nut_FoodUpload: a new food gets a server id; a known server_id is updated. */
    private String addMeal(Account user, JsonObject req) {
        String serverId = str(req, "server_id");
        JsonObject food = req.deepCopy();
        food.remove("clinic_id");
        if (serverId.isEmpty() || serverId.equals("0") || !user.table("food").containsKey(serverId)) {
            serverId = String.valueOf(nextFoodId++);
        }
        food.addProperty("id", serverId);
        user.table("food").put(serverId, food);
        JsonObject res = new JsonObject();
        res.addProperty("message", "success");
        res.addProperty("server_id", serverId);
        return env(res);
    }

    // ---- weights ----

    private String weighMe(Account user, JsonObject req) {
        JsonObject res = new JsonObject();
        LocalDate date = parseDate(str(req, "date"));
        String weight = str(req, "weight").trim();
        if (date == null || date.isAfter(LocalDate.now())) {
            res.addProperty("message", "failed");
            res.addProperty("msg", "Invalid Date.");
        } else if (!weight.matches("\\d+(\\.\\d+)?") || Double.parseDouble(weight) <= 0) {
            res.addProperty("message", "failed");
            res.addProperty("msg", "Please enter a valid weight.");
        } else {
            user.weights.put(date.format(DAY), weight);
            res.addProperty("message", "success");
            res.addProperty("msg", "Your weight has been saved.");
        }
        return env(res);
    }

    static LocalDate parseDate(String text) {
        String[] patterns = {"yyyy-MM-dd", "d-MMM-yyyy", "d-MM-yyyy", "MM/dd/yyyy"};
        for (String pattern : patterns) {
            try {
                return LocalDate.parse(text.trim(), new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendPattern(pattern).toFormatter(Locale.ENGLISH));
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** graph_show: the weigh-ins grouped by month, each month an array of {"Weight":{weight,date}}. */
    private String graph(Account user) {
        Map<String, JsonArray> months = new TreeMap<String, JsonArray>();
        for (Map.Entry<String, String> e : user.weights.entrySet()) {
            String month = e.getKey().substring(0, 7);
            if (!months.containsKey(month)) {
                months.put(month, new JsonArray());
            }
            JsonObject weight = new JsonObject();
            weight.addProperty("weight", e.getValue());
            weight.addProperty("date", e.getKey());
            JsonObject point = new JsonObject();
            point.add("Weight", weight);
            months.get(month).add(point);
        }
        JsonArray weights = new JsonArray();
        for (JsonArray month : months.values()) {
            weights.add(month);
        }
        JsonObject res = new JsonObject();
        res.addProperty("message", user.weights.isEmpty() ? "No weights yet" : "success");
        res.add("weights", weights);
        return env(res);
    }

    /**
     * new_graph_show: "1 Month" lists every weigh-in of the last month under daily.weights; longer
     * periods list the last weigh-in of each week ("3 Month") or month under weights.
     */
    private String newGraph(Account user, String period) {
        LocalDate today = LocalDate.now();
        LocalDate from = period.startsWith("1 Year") ? today.minusYears(1)
                : today.minusMonths(period.isEmpty() ? 1 : Integer.parseInt(period.substring(0, 1)));
        Map<String, JsonObject> points = new TreeMap<String, JsonObject>();
        for (Map.Entry<String, String> e : user.weights.entrySet()) {
            LocalDate date = LocalDate.parse(e.getKey());
            if (date.isBefore(from) || date.isAfter(today)) {
                continue;
            }
            String bucket = period.startsWith("1 Month") || period.isEmpty() ? e.getKey()
                    : period.startsWith("3") ? String.valueOf(ChronoUnit.WEEKS.between(from, date)) : e.getKey().substring(0, 7);
            JsonObject point = new JsonObject();
            point.addProperty("date", e.getKey());
            point.addProperty("weight", e.getValue());
            point.addProperty("status", "1");
            point.addProperty("Patient_id", user.userId);
            point.addProperty("date_month_year", date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
            points.put(bucket.length() < 3 ? String.format("%03d", Integer.parseInt(bucket)) : bucket, point);
        }
        JsonArray list = new JsonArray();
        for (JsonObject point : points.values()) {
            list.add(point);
        }
        JsonObject res = new JsonObject();
        res.addProperty("message", "success");
        if (period.startsWith("1 Month") || period.isEmpty()) {
            JsonObject daily = new JsonObject();
            daily.add("weights", list);
            res.add("daily", daily);
        } else {
            for (JsonElement point : list) {
                point.getAsJsonObject().remove("status");
            }
            res.add("weights", list);
        }
        return env(res);
    }

    // ---- uploads and files ----

    /** The multipart uploads, answered in plain JSON (never encrypted, always 200). */
    public synchronized String upload(String name, Map<String, byte[]> parts, Map<String, String> fileNames) {
        JsonObject res = new JsonObject();
        Account user = account(text(parts.get("user_id")));
        received.add(name + " " + parts.keySet());
        String part = name.equals("add_journal_pic") ? "journal_pic" : "profile_pic";
        if (user == null || !parts.containsKey(part) || !(name.equals("add_journal_pic") || name.equals("add_time_pic"))) {
            res.addProperty("msg", "failed");
            return env(res);
        }
        String original = fileNames.containsKey(part) ? fileNames.get(part) : "image.jpg";
        String stored = user.userId + "_" + (nextFile++) + "_" + original.replaceAll("[^A-Za-z0-9._-]", "");
        res.addProperty("msg", "success");
        if (name.equals("add_journal_pic")) {
            files.put("journalimg/" + stored, parts.get(part));
            String journalId = text(parts.get("journal_id"));
            JsonObject journal = user.table("journal").get(journalId);
            if (journal != null) {
                journal.addProperty("journal_image", "A," + stored);
            }
            res.addProperty("journal_id", journalId);
            res.addProperty("profile_pic", "A," + stored);
        } else {
            files.put("timeimg/" + stored, parts.get(part));
            String old = user.timeline.put(Integer.valueOf(text(parts.get("index")).trim()), stored);
            if (old != null) {
                files.remove("timeimg/" + old);
            }
            res.addProperty("month", text(parts.get("month")));
            res.addProperty("profile_pic", stored);
        }
        return env(res);
    }

    /** A file under /apps/uploads/: an uploaded picture, or a recipe thumbnail named in the data file. */
    public synchronized byte[] file(String path) throws IOException {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        String prefix = "recipe/thumb/";
        if (!path.startsWith(prefix) || !data.toString().contains("\"" + path.substring(prefix.length()) + "\"")) {
            return null;
        }
        // a plain tile in a colour taken from the picture name
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- clinic content ----

    /** Catalogue foods whose name or brand contains the text (or whose upc equals it), at most max. */
    private String foodSearch(boolean upc, String text, String max) {
        int limit = max.matches("\\d+") ? Integer.parseInt(max) : 50;
        String needle = text.trim().toLowerCase(Locale.ENGLISH);
        JsonArray hits = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("foods")) {
            JsonObject food = element.getAsJsonObject();
            boolean match = upc ? str(food, "upc").equals(text.trim())
                    : !needle.isEmpty() && (str(food, "item_name") + " " + str(food, "brand_name")).toLowerCase(Locale.ENGLISH).contains(needle);
            if (match && hits.size() < limit) {
                hits.add(food);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("message", hits.size() > 0 ? "success" : "failed");
        res.addProperty("total_hits", hits.size());
        res.add("hits", hits);
        return env(res);
    }

    /** local_notification: the calendar events of the month "M-yyyy", on their day of that month. */
    private String calendar(String month) {
        JsonObject res = new JsonObject();
        String[] parts = month.split("-");
        if (parts.length != 2) {
            res.addProperty("message", "failed");
            return env(res);
        }
        LocalDate first = LocalDate.of(Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[0].trim()), 1);
        JsonArray events = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("calendar")) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            int day = event.remove("day_of_month").getAsInt();
            if (day > first.lengthOfMonth()) {
                continue;
            }
            LocalDate date = first.withDayOfMonth(day);
            event.addProperty("event_date", date.format(DAY));
            event.addProperty("date", String.valueOf(day));
            event.addProperty("day", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
            event.add("time", event.get("start_time"));
            events.add(event);
        }
        JsonObject info = new JsonObject();
        info.add("calendar", events);
        res.addProperty("message", "success");
        res.add("info", info);
        return env(res);
    }

    /** user_calories: the steps of the last days from a connected device, with their calories. */
    private JsonObject steps(Account user) {
        JsonObject steps = data.getAsJsonObject("steps");
        JsonArray list = new JsonArray();
        if (user.fitbit || user.jawbone) {
            JsonArray daily = steps.getAsJsonArray("daily");
            double perStep = steps.get("calories_per_step").getAsDouble();
            for (int i = 0; i < daily.size(); i++) {
                JsonObject day = new JsonObject();
                day.addProperty("step_date", LocalDate.now().minusDays(i).format(DAY));
                day.addProperty("step", String.valueOf(daily.get(i).getAsInt()));
                day.addProperty("calories", String.format(Locale.US, "%.1f", daily.get(i).getAsInt() * perStep));
                list.add(day);
            }
        }
        JsonObject res = new JsonObject();
        res.add("FitbitStep", list);
        res.add("goal", steps.get("goal"));
        return res;
    }

    /**
     * The steps boards: the clinic's challenge group from the data file plus the user (when a
     * device is connected), summed over the board's days and ranked; improve is the change against
     * the period before.
     */
    private String board(String name, Account user) {
        JsonObject steps = data.getAsJsonObject("steps");
        int days = name.endsWith("weekly") ? 7 : name.endsWith("monthly") ? 30 : 1;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> people = new ArrayList<JsonObject>();
        for (JsonElement member : steps.getAsJsonArray("board")) {
            people.add(member.getAsJsonObject());
        }
        if (user != null && (user.fitbit || user.jawbone)) {
            JsonObject me = new JsonObject();
            me.addProperty("user_id", user.userId);
            me.addProperty("username", (profile(user, "first_name", "") + " " + profile(user, "last_name", "")).trim());
            me.addProperty("image", "");
            me.add("daily", steps.getAsJsonArray("daily"));
            people.add(me);
        }
        boolean mine = name.startsWith("user_board");
        for (JsonObject person : people) {
            if (mine && (user == null || !str(person, "user_id").equals(user.userId))) {
                continue;
            }
            JsonArray daily = person.getAsJsonArray("daily");
            int now = 0;
            int before = 0;
            for (int i = 0; i < days; i++) {
                now += i < daily.size() ? daily.get(i).getAsInt() : 0;
                before += i + days < daily.size() ? daily.get(i + days).getAsInt() : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(person, "user_id"));
            row.addProperty("username", str(person, "username").isEmpty() ? "Me" : str(person, "username"));
            row.addProperty("step", String.valueOf(now));
            row.addProperty("improve", String.valueOf(now - before));
            row.addProperty("image", str(person, "image"));
            row.addProperty("userimage", str(person, "image"));
            row.addProperty("last_sync", LocalDate.now().format(DAY));
            row.addProperty("stepgoal", String.valueOf(steps.get("goal").getAsInt() * days));
            row.addProperty("calories", String.format(Locale.US, "%.1f", now * steps.get("calories_per_step").getAsDouble()));
            row.addProperty("caloriesgoal", String.valueOf(steps.get("calories_goal").getAsInt() * days));
            row.addProperty("weight", user != null && mine ? currentWeight(user) : "");
            rows.add(row);
        }
        Collections.sort(rows, (a, b) -> Integer.parseInt(str(b, "step")) - Integer.parseInt(str(a, "step")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        JsonObject res = new JsonObject();
        res.addProperty("message", "success");
        res.add("FitbitStep", list);
        return env(res);
    }

    // ---- helpers ----

    static String formToJson(Map<String, String> form) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) {
            json.addProperty(e.getKey(), e.getValue());
        }
        return json.toString();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String key(JsonObject row, String first, String second) {
        return str(row, first) + "|" + str(row, second);
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, java.nio.charset.StandardCharsets.UTF_8).trim();
    }

    private static String env(JsonObject response) {
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        return envelope.toString();
    }

    private static String success(String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("message", "success");
        res.addProperty("msg", msg);
        return env(res);
    }

    private static String failed(String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("message", "failed");
        res.addProperty("msg", msg);
        return env(res);
    }
}
