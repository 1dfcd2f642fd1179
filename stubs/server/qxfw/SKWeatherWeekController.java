// Stand-in server: SKWeatherWeekController, the stations' live readings (data/observations.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SKWeatherWeekController {

    /** Each station's highest and lowest temperature read on the day `time`; e "0" when none. */
    public static Object findMsgWdInfoBySiteWithPhone(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
            for (JsonObject h : Store.table("observations")) {
                if (h.get("site").equals(s.get("site")) && h.get("time").getAsString().startsWith(r.str("time"))) {
                    max = Math.max(max, h.get("wd").getAsDouble());
                    min = Math.min(min, h.get("wd").getAsDouble());
                }
            }
            if (max >= min) {
                o.add(ForecastWebAction.extremes(s, max, min));
            }
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }
}
