// Stand-in server: fineForeCastAction, the refined-forecast images by station (data/fineForecasts.json, files under data/files/qxfw/<folder>).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FineForeCastAction {

    /** s = the image folder, o = the station's images [{addr}]; e 0 when the station has none. */
    public static Object fineNewOne2(Req r) {
        List<JsonObject> images = new ArrayList<>();
        String folder = null;
        for (JsonObject f : Store.table("fineForecasts")) {
            if (f.get("site").getAsString().equals(r.str("site"))) {
                JsonObject o = new JsonObject();
                o.add("addr", f.get("addr"));
                images.add(o);
                folder = f.get("folder").getAsString();
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("e", images.isEmpty() ? 0 : 1);
        reply.put("s", folder);
        reply.put("o", images);
        return reply;
    }
}
