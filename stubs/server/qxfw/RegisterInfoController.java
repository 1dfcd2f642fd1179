// Stand-in server: RegisterInfoController, the users store (data/users.json; state "1" = approved) and its counts.
package qxfw;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegisterInfoController {

    /** The user with this name and password, or null. */
    static JsonObject user(Req r) {
        JsonObject u = Store.find("users", "name", r.str("name"));
        return u != null && u.get("pwd").getAsString().equals(r.str("pwd")) ? u : null;
    }

    static boolean approved(JsonObject u) {
        return "1".equals(u.get("state").getAsString());
    }

    /** e: 1 approved user, 2 wrong password, 3 not approved, 4 no such user. */
    public static Object findRegisterBo(Req r) {
        if (Store.find("users", "name", r.str("name")) == null) {
            return Store.eo("4", null);
        }
        JsonObject u = user(r);
        return Store.eo(u == null ? "2" : approved(u) ? "1" : "3", null);
    }

    /** o null on a wrong name or password; e 1 logged in, 2 not approved. */
    public static Object login(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return Store.eo("0", null);
        }
        u.addProperty("loginTime", now());
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "name", "type", "tel", "isGrower", "isInsure"}) {
            o.add(key, u.get(key));
        }
        return Store.eo(approved(u) ? "1" : "2", o);
    }

    /** e: 1 registered (personal users are approved at once), 2 name taken, 3 phone taken, 0 name or password missing. */
    public static Object register_xsbn(Req r) {
        if (r.str("name").isEmpty() || r.str("pwd").isEmpty()) {
            return Store.eo("0", null);
        }
        if (Store.find("users", "name", r.get("name")) != null) {
            return Store.eo("2", null);
        }
        if (Store.find("users", "tel", r.str("tel")) != null) {
            return Store.eo("3", null);
        }
        JsonObject u = new JsonObject();
        for (String key : new String[] {"name", "pwd", "tel", "lon", "lat", "province", "city", "county", "companyname", "station", "isInsure"}) {
            u.addProperty(key, r.get(key));
        }
        u.addProperty("type", r.str("userType"));
        u.addProperty("state", "1");
        u.addProperty("regTime", now());
        Store.insert("users", u);
        return Store.eo("1", null);
    }

    /** Sets the password of the user with this phone; e 1 done, 0 no such phone. */
    public static Object resetforgetPwdModth2(Req r) {
        JsonObject u = Store.find("users", "tel", r.str("usertel"));
        if (u == null) {
            return Store.eo("0", null);
        }
        u.addProperty("pwd", r.str("userpwd"));
        return Store.eo("1", null);
    }

    /** The personal information of user id: e 1 with o {tname, age, sex, mark, tel, email} (null when not filled in). */
    public static Object findRegisterInfoByID(Req r) {
        JsonObject u = Store.find("users", "id", r.str("id"));
        if (u == null) {
            return Store.eo("0", null);
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"tname", "age", "sex", "mark", "tel", "email"}) {
            o.add(key, u.has(key) ? u.get(key) : JsonNull.INSTANCE);
        }
        return Store.eo("1", o);
    }

    /** Stores the fields sent (tname, age, sex, mark, email) on user id; e 1 done, 0 no such user. */
    public static Object updateRegisterInfo(Req r) {
        JsonObject u = Store.find("users", "id", r.str("id"));
        if (u == null) {
            return Store.eo("0", null);
        }
        for (String key : new String[] {"tname", "age", "sex", "mark", "email"}) {
            if (r.get(key) != null) {
                u.addProperty(key, r.get(key));
            }
        }
        return Store.eo("1", null);
    }

    /** e: 1 phone stored, 2 phone used by another user, 0 no such user. */
    public static Object updateTel(Req r) {
        JsonObject u = Store.find("users", "id", r.str("id"));
        JsonObject owner = Store.find("users", "tel", r.str("tel"));
        if (u == null) {
            return Store.eo("0", null);
        }
        if (owner != null && owner != u) {
            return Store.eo("2", null);
        }
        u.addProperty("tel", r.str("tel"));
        return Store.eo("1", null);
    }

    /** e: 1 changed, 0 no such user or old password wrong. */
    public static Object updatePassword(Req r) {
        JsonObject u = Store.find("users", "id", r.str("id"));
        if (u == null || !u.get("pwd").getAsString().equals(r.str("oldPassword"))) {
            return Store.eo("0", null);
        }
        u.addProperty("pwd", r.str("newPassword"));
        return Store.eo("1", null);
    }

    /** Keeps the uploaded .jpg or .png file as the avatar of user id, served at images/personImg/<img>; "ok", else "no". */
    public static Object updatePersonImg(Req r) throws IOException {
        JsonObject u = Store.find("users", "id", r.str("id"));
        Req.Part file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (u == null || file == null || !file.fileName.toLowerCase().matches(".*\\.(jpe?g|png)")) {
            return "no";
        }
        String img = u.get("id").getAsString() + "_" + file.fileName;
        Store.save("qxfw/images/personImg/" + img, file.data);
        u.addProperty("img", img);
        return "ok";
    }

    /** The registrations of each of the last seven days, oldest first: {time: yyyy-MM-dd, count}. */
    public static Object findRegisterNumForWeek(Req r) {
        List<Map<String, Object>> o = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("time", LocalDate.now().minusDays(i).toString());
            day.put("count", registered(LocalDate.now().minusDays(i).toString()));
            o.add(day);
        }
        return Store.eo("1", o);
    }

    /** All users, those registered today and this month, and (huoYue) those who logged in during the last seven days. */
    public static Object findRegisterNum(Req r) {
        String weekAgo = LocalDate.now().minusDays(6).toString();
        int active = 0;
        for (JsonObject u : Store.table("users")) {
            if (u.has("loginTime") && u.get("loginTime").getAsString().compareTo(weekAgo) >= 0) {
                active++;
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("all", Store.table("users").size());
        o.put("day", registered(LocalDate.now().toString()));
        o.put("month", registered(LocalDate.now().toString().substring(0, 7)));
        o.put("huoYue", String.valueOf(active));
        return Store.eo("1", List.of(o));
    }

    /** The users whose registration time starts with this day or month. */
    private static int registered(String prefix) {
        int n = 0;
        for (JsonObject u : Store.table("users")) {
            if (u.has("regTime") && u.get("regTime").getAsString().startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
