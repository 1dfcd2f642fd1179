// Stand-in server: forecastWebAction, the stations' daily forecasts (data/forecasts.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ForecastWebAction {

    /** The week of forecasts of station `name`, latest day first (the app shows entries 6..2); e "0" when none. */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> week = new ArrayList<>();
        for (JsonObject f : Store.table("forecasts")) {
            if (f.get("site").getAsString().equals(r.str("name"))) {
                week.add(f);
            }
        }
        week.sort(Comparator.comparing((JsonObject f) -> f.get("tm").getAsString()).reversed());
        return week.isEmpty() ? Store.eo("0", null) : Store.eo("1", week.subList(0, Math.min(7, week.size())));
    }
}
