// Stand-in server: answerController, the answers to the exchange's questions (table "answers"; photos under qxfw/answerImg/).
package qxfw;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnswerController {

    /** The answers to question "questionId", oldest first, each with its author's name as answerUserId. */
    public static Object findAnswers(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Store.table("answers")) {
            if (a.get("questionId").getAsString().equals(r.str("questionId"))) {
                JsonObject shown = a.deepCopy();
                JsonObject user = Store.find("users", "id", a.get("answerUserId").getAsString());
                if (user != null) {
                    shown.addProperty("answerUserId", user.get("name").getAsString());
                }
                out.add(shown);
            }
        }
        return Store.eo("1", out);
    }

    /** Multipart: questionId, answerUserId, answerInfo and the photos; e "0" without text or for no such question. */
    public static Object saveAnswer(Req r) throws IOException {
        if (r.str("answerInfo").isEmpty() || Store.find("questions", "id", r.str("questionId")) == null) {
            return Store.eo("0", null);
        }
        JsonObject a = new JsonObject();
        for (String f : new String[] {"questionId", "answerUserId", "answerInfo"}) {
            a.addProperty(f, r.str(f));
        }
        a.addProperty("answerDate", QuestionController.now());
        Store.insert("answers", a);
        String names = QuestionController.savePhotos(r, "answerImg", "a" + a.get("id").getAsString());
        a.addProperty("answerImg", names);
        a.addProperty("banswerImg", names);
        return Store.eo("1", a.get("id"));
    }
}
