// Stand-in server: questionController, the exchange's questions (table "questions"; photos under qxfw/questionImg/, names joined by ').
package qxfw;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class QuestionController {

    /**
     * Page "page" (from 1) of "rows" questions not deleted, newest first, each with its answer count. An empty page:
     * e "0" to a POST, the text [] to a GET (the two lists that call it read those).
     */
    public static Object findQc(Req r) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject q : Store.table("questions")) {
            if (!"1".equals(q.get("del").getAsString())) {
                live.add(q);
            }
        }
        live.sort(Comparator.comparing((JsonObject q) -> q.get("questionDate").getAsString())
                .thenComparing(q -> q.get("id").getAsInt()).reversed());
        int rows = r.num("rows", 10);
        List<JsonObject> page = new ArrayList<>();
        for (int i = (r.num("page", 1) - 1) * rows; i >= 0 && i < live.size() && page.size() < rows; i++) {
            JsonObject q = live.get(i).deepCopy();
            int answers = 0;
            for (JsonObject a : Store.table("answers")) {
                answers += a.get("questionId").getAsString().equals(q.get("id").getAsString()) ? 1 : 0;
            }
            q.addProperty("questionCount", answers);
            page.add(q);
        }
        if (page.isEmpty()) {
            return r.body.length > 0 ? Store.eo("0", null) : "[]";
        }
        return Store.eo("1", page);
    }

    /** Marks question "id" deleted: {"e":"1"} to a POST, the text 1 to a GET; "0" when there is none. */
    public static Object delQuestionStateOne(Req r) {
        JsonObject q = Store.find("questions", "id", r.str("id"));
        if (q != null) {
            q.addProperty("del", "1");
        }
        String e = q == null ? "0" : "1";
        return r.body.length > 0 ? Store.eo(e, null) : e;
    }

    /** Multipart: questionTitle, questionInfo, questionAdd, questionAuthorid and the photos; e "0" without a title. */
    public static Object saveQuestion(Req r) throws IOException {
        if (r.str("questionTitle").isEmpty()) {
            return Store.eo("0", null);
        }
        JsonObject q = new JsonObject();
        for (String f : new String[] {"questionTitle", "questionInfo", "questionAdd", "questionAuthorid"}) {
            q.addProperty(f, r.str(f));
        }
        q.addProperty("questionDate", now());
        q.addProperty("del", "0");
        Store.insert("questions", q);
        String names = savePhotos(r, "questionImg", "q" + q.get("id").getAsString());
        q.addProperty("questionImg", names);
        q.addProperty("bquestionImg", names);
        return Store.eo("1", q.get("id"));
    }

    /** Keeps the request's files under qxfw/<dir>/; their new names joined by '. */
    static String savePhotos(Req r, String dir, String prefix) throws IOException {
        List<String> names = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            String name = prefix + "_" + names.size() + "_" + part.fileName;
            Store.save("qxfw/" + dir + "/" + name, part.data);
            names.add(name);
        }
        return String.join("'", names);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
