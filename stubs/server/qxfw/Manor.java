// Stand-in server: manor.do, the users' plantations (data/manors.json; xyz = boundary JSON text {"list":[{"lon","lat"}]}).
package qxfw;

import com.google.gson.JsonObject;

public class Manor {

    /** A new plantation of userId with its boundary (XYZ); e "0" without a name or boundary. */
    public static Object saveManorInfo(Req r) {
        if (r.str("manorName").isEmpty() || r.str("XYZ").isEmpty()) {
            return Store.eo("0", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("userId", r.str("userId"));
        m.addProperty("manorName", r.str("manorName"));
        m.addProperty("content", r.str("content"));
        m.addProperty("mushu", r.str("mushu"));
        m.addProperty("chanliang", r.str("chanliang"));
        m.addProperty("xyz", r.str("XYZ"));
        return Store.eo("1", Store.insert("manors", m));
    }

    /** Changes the fields sent non-empty of plantation id; e "0" when there is none. */
    public static Object upManorInfoFoId(Req r) {
        JsonObject m = Store.find("manors", "id", r.str("id"));
        if (m == null) {
            return Store.eo("0", null);
        }
        String[][] fields = {{"manorName", "manorName"}, {"content", "content"}, {"mushu", "mushu"}, {"chanliang", "chanliang"}, {"XYZ", "xyz"}};
        for (String[] f : fields) {
            if (!r.str(f[0]).isEmpty()) {
                m.addProperty(f[1], r.str(f[0]));
            }
        }
        return Store.eo("1", null);
    }
}
