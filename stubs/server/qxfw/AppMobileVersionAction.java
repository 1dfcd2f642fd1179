// Stand-in server: AppMobileVersionAction, the app's published versions (data/versions.json).
package qxfw;

import com.google.gson.JsonObject;

public class AppMobileVersionAction {

    /** The newest version: {"e":"1","o":{"versions":..,"text":..}}; e "0" when none is published. */
    public static Object findAppMobileVersionList(Req r) {
        JsonObject newest = null;
        for (JsonObject v : Store.table("versions")) {
            if (newest == null || v.get("versions").getAsInt() > newest.get("versions").getAsInt()) {
                newest = v;
            }
        }
        return Store.eo(newest == null ? "0" : "1", newest);
    }
}
