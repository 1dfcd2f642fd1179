// Stand-in for the SMS gateway: keeps the last message sent to each phone (table "sms"), which a test reads.
package qxfw;

import com.google.gson.JsonObject;

public class SendPhoneAction {

    public static Object sendPhoneGet(Req r) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", r.str("phone"));
        sms.addProperty("text", "【" + r.str("appStr") + "】您的验证码是" + r.str("yzm"));
        sms.addProperty("code", r.str("yzm"));
        synchronized (Store.class) {
            Store.table("sms").removeIf(old -> old.get("phone").getAsString().equals(r.str("phone")));
            Store.table("sms").add(sms);
        }
        return Store.eo("1", null);
    }
}
