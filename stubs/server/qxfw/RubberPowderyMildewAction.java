// Stand-in server: rubberPowderyMildewAction, the powdery mildew situation reports (data/mildew.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.Map;

public class RubberPowderyMildewAction {

    /** The latest report's text; e "0" and no "o" when there is none. */
    public static Object find(Req r) {
        JsonObject latest = null;
        for (JsonObject m : Store.table("mildew")) {
            if (latest == null || m.get("time").getAsString().compareTo(latest.get("time").getAsString()) > 0) {
                latest = m;
            }
        }
        return latest == null ? Map.of("e", "0") : Store.eo("1", Map.of("html", latest.get("html").getAsString()));
    }
}
