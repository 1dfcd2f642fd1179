// Stand-in server: newsController, the rubber news (data/news.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsController {

    /** A page of news, newest first. */
    public static Object findNewsList(Req r) {
        List<JsonObject> all = new ArrayList<>(Store.table("news"));
        all.sort(Comparator.comparing((JsonObject n) -> n.get("newsWriteTime").getAsString()).reversed());
        int rows = r.num("rows", 10), from = (r.num("page", 1) - 1) * rows;
        return Store.eo("1", all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size())));
    }
}
