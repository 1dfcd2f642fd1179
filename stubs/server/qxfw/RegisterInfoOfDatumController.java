// Stand-in server: registerInfoOfDatumController, the information distributed to each user (data/datums.json; state "0" = unread).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RegisterInfoOfDatumController {

    /** The items of kind "type" sent to user rid, newest first, as a bare array. */
    public static Object findDatumByRid(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Store.table("datums")) {
            if (d.get("rid").getAsString().equals(r.str("rid")) && d.get("type").getAsString().equals(r.str("type"))) {
                out.add(d);
            }
        }
        out.sort((a, b) -> b.get("insertTime").getAsString().compareTo(a.get("insertTime").getAsString()));
        return out;
    }

    /** Marks one item read. */
    public static Object changeState(Req r) {
        JsonObject d = Store.find("datums", "id", r.str("id"));
        if (d == null) {
            return "0";
        }
        d.addProperty("state", "1");
        return "1";
    }

    /** Marks all of user rid's items read. */
    public static Object changeStateAll(Req r) {
        for (JsonObject d : Store.table("datums")) {
            if (d.get("rid").getAsString().equals(r.str("rid"))) {
                d.addProperty("state", "1");
            }
        }
        return "1";
    }
}
