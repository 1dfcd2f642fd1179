// Stand-in server: setLossController, loss-assessment claims (data/losses.json; hear "0" new, "1" done, "2" accepted, "3" refused).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SetLossController {

    /** A user's claims whose description contains "name", newest first, one page of "rows". */
    public static Object findSL(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : Store.table("losses")) {
            if (o.get("userId").getAsString().equals(r.str("userId"))
                    && o.get("disasterDetail").getAsString().contains(r.str("name"))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.get("disasterTime").getAsString().compareTo(a.get("disasterTime").getAsString()));
        int rows = r.num("rows", 10);
        int from = Math.min(found.size(), (r.num("page", 1) - 1) * rows);
        return Store.eo(1, found.subList(from, Math.min(found.size(), from + rows)));
    }

    /** One claim by id; e 0 and an empty list when there is none. */
    public static Object findSetLossByIdA(Req r) {
        JsonObject o = Store.find("losses", "id", r.str("id"));
        return o == null ? Store.eo(0, new ArrayList<>()) : Store.eo(1, List.of(o));
    }

    /** Stores a new claim, not yet handled; e 0 when the user or the description is missing. */
    public static Object saveSL(Req r) {
        if (r.str("userId").isEmpty() || r.str("disasterDetail").isEmpty()) {
            return Store.eo(0, null);
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"userId", "insureId", "mold", "disasterTime", "disasterAdd", "userAdd", "disasterDetail"}) {
            o.addProperty(key, r.str(key));
        }
        o.addProperty("disasterCount", r.num("disasterCount", 0));
        for (String key : new String[] {"hearTime", "retroaction", "authorId", "disasterImg", "bdisasterImg"}) {
            o.addProperty(key, "");
        }
        o.addProperty("hear", "0");
        o.addProperty("del", "0");
        return Store.eo(1, Store.insert("losses", o).get("id"));
    }
}
