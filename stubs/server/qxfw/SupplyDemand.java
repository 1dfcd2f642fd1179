// Stand-in server: supplyDemand, the supply and demand board (table "supply_demand"; photos under qxfw/supplyanddemand/).
package qxfw;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SupplyDemand {

    private static final String[] TEXTS = {"title", "transactionType", "productType", "content", "price", "contact",
            "phoneNumber", "addrs", "rid"};

    /** The posts of one transaction type (求购 or 出售), newest first, each with its id as sad_id. */
    public static Object getSDInfoByType(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.table("supply_demand")) {
            if (p.get("transactionType").getAsString().equals(r.str("type"))) {
                JsonObject o = p.deepCopy();
                o.addProperty("sad_id", p.get("id").getAsString());
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        return Store.eo("1", out);
    }

    /** A new post (multipart): the URL-encoded texts and any number of "files" photos. */
    public static Object saveImgs(Req r) throws Exception {
        JsonObject post = new JsonObject();
        for (String key : TEXTS) {
            post.addProperty(key, URLDecoder.decode(r.str(key), StandardCharsets.UTF_8));
        }
        List<String> names = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Req.Part file : r.parts) {
            String name = now + "_" + names.size() + file.fileName.substring(Math.max(0, file.fileName.lastIndexOf('.')));
            Store.save("qxfw/supplyanddemand/" + name, file.data);
            names.add(name);
        }
        post.addProperty("pictureUrls", names.isEmpty() ? "null" : String.join("'", names));
        post.addProperty("email", "");
        post.addProperty("youXiaoQi", "");
        post.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        Store.insert("supply_demand", post);
        return "ok";
    }

    /** Removes the post sad_id "id". */
    public static Object delSupplyAndDemandStateOne(Req r) {
        JsonObject p = Store.find("supply_demand", "id", r.str("id"));
        return Store.eo(p != null && Store.table("supply_demand").remove(p) ? "1" : "0", null);
    }
}
