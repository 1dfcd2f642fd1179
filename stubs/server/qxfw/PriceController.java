// Stand-in server: priceController, the rubber price records (data/rubber_prices.json, one a day).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PriceController {

    /** year "<yyyy>年" and month: that month's daily prices by day; year alone: each month's mean. e "0" when none. */
    public static Object findPriceAll(Req r) {
        String year = r.str("year").replaceAll("\\D", "");
        String month = r.str("month");
        List<Map<String, Object>> o = new ArrayList<>();
        TreeMap<Integer, double[]> months = new TreeMap<>();
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject p : Store.table("rubber_prices")) {
            if (!p.get("year").getAsString().equals(year)) {
                continue;
            }
            if (month.isEmpty()) {
                double[] sum = months.computeIfAbsent(p.get("month").getAsInt(), m -> new double[2]);
                sum[0] += p.get("value").getAsDouble();
                sum[1]++;
            } else if (p.get("month").getAsString().equals(month)) {
                days.add(p);
            }
        }
        days.sort(Comparator.comparingInt(p -> p.get("day").getAsInt()));
        for (JsonObject p : days) {
            o.add(price(p.get("id").getAsInt(), p.get("month").getAsInt(), p.get("day").getAsInt(), p.get("value").getAsDouble()));
        }
        for (Map.Entry<Integer, double[]> m : months.entrySet()) {
            o.add(price(m.getKey(), m.getKey(), 0, Math.round(m.getValue()[0] / m.getValue()[1] * 100) / 100.0));
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }

    private static Map<String, Object> price(int id, int month, int day, double value) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("value", value);
        p.put("id", id);
        p.put("month", month);
        p.put("day", day);
        return p;
    }
}
