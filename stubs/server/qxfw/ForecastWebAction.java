// Stand-in server: forecastWebAction, the daily forecasts by station (data/forecasts.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ForecastWebAction {

    /** The station's daily forecasts, latest day first (so the last entry is the first day); e "0" when none. */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject f : Store.table("forecasts")) {
            if (f.get("site").getAsString().equals(r.str("name"))) {
                days.add(f);
            }
        }
        days.sort(Comparator.comparing((JsonObject f) -> f.get("tm").getAsString()).reversed());
        return Store.eo(days.isEmpty() ? "0" : "1", days);
    }
}
