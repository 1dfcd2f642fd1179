// Stand-in server: forecastWebAction, a station's daily forecast for the week (data/weekforecast.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ForecastWebAction {

    /** The days forecast for the station whose code is sent as "name". */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject o : Store.table("weekforecast")) {
            if (o.get("name").getAsString().equals(r.str("name"))) {
                days.add(o);
            }
        }
        return Store.eo(days.isEmpty() ? 0 : 1, days);
    }
}
