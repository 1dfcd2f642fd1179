// Stand-in server: manor.do, the users' plantations (data/manors.json; xyz = boundary JSON text {"list":[{"lon","lat"}]}).
// Also the photos (manor_imgs, state "1" once reviewed; files under qxfw/images/manorImg/) and likes (manor_praises).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** The plantations of user "id". */
    public static Object findManorInfoForUserId(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.table("manors")) {
            if (m.get("userId").getAsString().equals(r.str("id"))) {
                out.add(m);
            }
        }
        return Store.eo("1", out);
    }

    /** One plantation by "id". */
    public static Object findManorName(Req r) {
        JsonObject m = Store.find("manors", "id", r.str("id"));
        return Store.eo(m == null ? "0" : "1", m);
    }

    /** A photo (multipart "file", userId, manorId), kept for review: not shown until its state is "1". */
    public static Object uploadManorImg(Req r) throws Exception {
        Req.Part file = r.files.get("file");
        if (file == null || Store.find("manors", "id", r.str("manorId")) == null) {
            return Store.eo("0", null);
        }
        String name = System.currentTimeMillis() + "_" + file.fileName;
        Store.save("qxfw/images/manorImg/" + name, file.data);
        JsonObject img = new JsonObject();
        img.addProperty("manorId", r.str("manorId"));
        img.addProperty("userId", r.str("userId"));
        img.addProperty("addr", name);
        img.addProperty("baddr", name);
        img.addProperty("state", "0");
        return Store.eo("1", Store.insert("manor_imgs", img).get("id"));
    }

    /** The reviewed photos of plantation "id". */
    public static Object findManorImgByManorId(Req r) {
        return Store.eo("1", images(r.str("id")));
    }

    /** Deletes the photos whose ids are joined by ' in "qstr": [asked, deleted, not found]. */
    public static Object delAuditImg(Req r) {
        List<String> ids = Arrays.asList(r.str("qstr").split("'"));
        int deleted = 0;
        for (String id : ids) {
            JsonObject img = Store.find("manor_imgs", "id", id);
            if (img != null && Store.table("manor_imgs").remove(img)) {
                deleted++;
            }
        }
        return Store.eo("1", Arrays.asList(ids.size(), deleted, ids.size() - deleted));
    }

    /** Plantations by likes, most first, one page ("page" from 1, "rows"), with "zan" "1" where user "userId" liked it. */
    public static Object findFincaByGoodCount(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject m : Store.table("manors")) {
            String id = m.get("id").getAsString();
            JsonObject user = Store.find("users", "id", m.get("userId").getAsString());
            List<JsonObject> imgs = images(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", m.get("userId").getAsString());
            row.put("id", id);
            row.put("userName", user == null ? "" : user.get("name").getAsString());
            row.put("manorName", m.get("manorName").getAsString());
            row.put("goodCount", String.valueOf(praises(id, null)));
            row.put("userImg", user == null || !user.has("img") ? "" : user.get("img").getAsString());
            row.put("addr", imgs.isEmpty() ? "" : imgs.get(0).get("addr").getAsString());
            row.put("zan", praises(id, r.str("userId")) > 0 ? "1" : "0");
            row.put("manorId", id);
            all.add(row);
        }
        all.sort(Comparator.comparing((Map<String, Object> m) -> -Integer.parseInt((String) m.get("goodCount"))));
        int rows = r.num("rows", 10);
        int from = Math.min(all.size(), (r.num("page", 1) - 1) * rows);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("list", all.subList(from, Math.min(all.size(), from + rows)));
        return Store.eo("1", o);
    }

    /** User "userId" likes plantation "id", once. */
    public static Object manorPraiseDianZan(Req r) {
        if (Store.find("manors", "id", r.str("id")) == null || praises(r.str("id"), r.str("userId")) > 0) {
            return Store.eo("0", null);
        }
        JsonObject p = new JsonObject();
        p.addProperty("manorId", r.str("id"));
        p.addProperty("userId", r.str("userId"));
        Store.insert("manor_praises", p);
        return Store.eo("1", null);
    }

    /** The likes user "id" gave. */
    public static Object findManorPraiseByUserId(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.table("manor_praises")) {
            if (p.get("userId").getAsString().equals(r.str("id"))) {
                out.add(p);
            }
        }
        return Store.eo("1", out);
    }

    private static List<JsonObject> images(String manorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject img : Store.table("manor_imgs")) {
            if (img.get("manorId").getAsString().equals(manorId) && "1".equals(img.get("state").getAsString())) {
                out.add(img);
            }
        }
        return out;
    }

    /** The likes of a plantation, by one user when userId is not null. */
    private static int praises(String manorId, String userId) {
        int n = 0;
        for (JsonObject p : Store.table("manor_praises")) {
            if (p.get("manorId").getAsString().equals(manorId)
                    && (userId == null || p.get("userId").getAsString().equals(userId))) {
                n++;
            }
        }
        return n;
    }
}
