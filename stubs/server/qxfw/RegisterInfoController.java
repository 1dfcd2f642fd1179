// Stand-in server: RegisterInfoController, the users store (data/users.json; state "1" = approved).
package qxfw;

import com.google.gson.JsonObject;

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
}
