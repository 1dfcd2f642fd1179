// Stand-in server: sceneProveController, the weather certificates users apply for (data/proves.json; hear "0" new .. "3" refused).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SceneProveController {

    /** A page (page from 1, rows per page) of the user's certificates, newest first, whose title or text holds `text`. */
    public static Object findScene(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : Store.table("proves")) {
            if (p.get("userId").getAsString().equals(r.str("userId"))
                    && (p.get("proveTitle").getAsString().contains(r.str("text")) || p.get("proveDetail").getAsString().contains(r.str("text")))) {
                found.add(0, p);
            }
        }
        int rows = r.num("rows", 10);
        int from = Math.min(found.size(), (r.num("page", 1) - 1) * rows);
        return Store.eo("1", found.subList(from, Math.min(found.size(), from + rows)));
    }

    /** The certificate with this id, as a one-item list (e "0" and no items when there is none). */
    public static Object findSceById(Req r) {
        JsonObject p = Store.find("proves", "id", r.str("id"));
        return p == null ? Store.eo("0", List.of()) : Store.eo("1", List.of(p));
    }

    /** Stores an application, not yet handled; replies 1. */
    public static Object saveA(Req r) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", r.str("authorid"));
        p.addProperty("proveTitle", r.str("proTitle"));
        for (String key : new String[] {"proveDetail", "proveTime", "city", "county", "trueName", "idNum"}) {
            p.addProperty(key, r.str(key));
        }
        p.addProperty("hear", "0");
        p.addProperty("proveImg", "null");
        Store.insert("proves", p);
        return "1";
    }
}
