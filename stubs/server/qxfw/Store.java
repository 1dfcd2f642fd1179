// Stand-in server: the in-memory store, seeded from stubs/server/data/<table>.json, and the files it serves.
package qxfw;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    public static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static File uploads;

    /**
     * The day the seed is written for. The rows of the dated tables (readings, forecasts, warnings, prices, disaster
     * reports) keep their dates relative to it: on load, each of their dates from that year on moves by the days from it
     * to today, so the screens that ask for today, this week, month or year find them on any day. Older dates (the
     * prices of 2015 that the app asks for by year) stay.
     */
    public static final LocalDate SEED_DAY = LocalDate.of(2024, 6, 1);
    private static final Set<String> DATED = Set.of("skweather", "weekforecast", "warnings", "rubber_prices", "reports");
    private static final Pattern DATE = Pattern.compile("^(\\d{4})([-年])(\\d{2})([-月])(\\d{2})");

    /** Back to the seed: tables are read again on first use, uploads are dropped. */
    public static synchronized void reset() {
        tables.clear();
        try {
            uploads = Files.createTempDirectory("stub-uploads").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of a table (a JSON array of objects in data/<name>.json; empty when there is no file). */
    public static synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            File f = new File(DATA, n + ".json");
            if (f.exists()) {
                try {
                    JsonArray array = JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement e : array) {
                        rows.add(DATED.contains(n) ? shifted(e.getAsJsonObject()) : e.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return rows;
        });
    }

    /** The row with its dates (text fields that begin with one, and a year, month and day) moved as SEED_DAY says. */
    private static JsonObject shifted(JsonObject row) {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
                String text = e.getValue().getAsString();
                Matcher m = DATE.matcher(text);
                if (m.find() && Integer.parseInt(m.group(1)) >= SEED_DAY.getYear()) {
                    LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(5))).plusDays(days);
                    e.setValue(new JsonPrimitive(String.format("%d%s%02d%s%02d", d.getYear(), m.group(2), d.getMonthValue(), m.group(4), d.getDayOfMonth())
                            + text.substring(m.end())));
                }
            }
        }
        if (row.has("year") && row.has("month") && row.has("day") && row.get("year").getAsInt() >= SEED_DAY.getYear()) {
            LocalDate d = LocalDate.of(row.get("year").getAsInt(), row.get("month").getAsInt(), row.get("day").getAsInt()).plusDays(days);
            row.addProperty("year", d.getYear());
            row.addProperty("month", d.getMonthValue());
            row.addProperty("day", d.getDayOfMonth());
        }
        return row;
    }

    /** Adds a record with the next free numeric "id" and returns it. */
    public static synchronized JsonObject insert(String name, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(name)) {
            if (r.has("id")) {
                max = Math.max(max, r.get("id").getAsInt());
            }
        }
        row.addProperty("id", max + 1);
        table(name).add(row);
        return row;
    }

    /** The first record whose field equals the value, or null. */
    public static synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject r : table(name)) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** Keeps an uploaded file under the given server path (e.g. "qxfw/images/personImg/a.jpg"). */
    public static synchronized void save(String path, byte[] data) throws IOException {
        File f = new File(uploads, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    /** The file served at a URL path: an upload, else a seeded file under data/files; null when neither. */
    public static synchronized File file(String urlPath) {
        String path = urlPath.replaceFirst("^/+", "");
        for (File root : new File[] {uploads, new File(DATA, "files")}) {
            File f = new File(root, path);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /** The reply most of the app's parsers read: {"e": e, "o": o}. */
    public static Map<String, Object> eo(Object e, Object o) {
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("e", e);
        reply.put("o", o);
        return reply;
    }
}
