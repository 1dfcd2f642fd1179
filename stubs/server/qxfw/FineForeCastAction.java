// Stand-in server: fineForeCastAction, the three-hour refined forecast images (data/fineforecasts.json, files under images/fine).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FineForeCastAction {

    /** The newest images of a station, in time order: {"e":1,"s":"<folder>","o":[{"addr":"<name>_HH-HH.png"}]}; e 0 when none. */
    public static Object fineNewOne2(Req r) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonObject f : Store.table("fineforecasts")) {
            if (f.get("site").getAsString().equals(r.str("site"))) {
                JsonObject o = new JsonObject();
                o.add("addr", f.get("addr"));
                images.add(o);
            }
        }
        images.sort((a, b) -> a.get("addr").getAsString().compareTo(b.get("addr").getAsString()));
        Map<String, Object> reply = Store.eo(images.isEmpty() ? 0 : 1, images);
        reply.put("s", "images/fine");
        return reply;
    }
}
