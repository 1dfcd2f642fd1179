// Stand-in server: YuJingController, the disaster reports (uploaded image, video and voice files, and text reports) in table "reports".
package qxfw;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class YuJingController {

    /**
     * Multipart: file "files" and text "defaultInfo" = source,time,area,kind,lng,lat,userId,category. The file is kept
     * under images/uploadInfo/image|video|music/ by its kind (图片预警, 视频预警, else voice).
     */
    public static Object readInputStreamSpring(Req r) throws Exception {
        Req.Part file = r.files.get("files");
        String[] f = r.str("defaultInfo").split(",", -1);
        if (file == null || f.length < 8) {
            return "error";
        }
        String type = "图片预警".equals(f[3]) ? "1" : "视频预警".equals(f[3]) ? "2" : "3";
        String dir = "1".equals(type) ? "image" : "2".equals(type) ? "video" : "music";
        Store.save("qxfw/images/uploadInfo/" + dir + "/" + file.fileName, file.data);
        JsonObject row = report(type, f);
        row.addProperty("source", f[0]);
        row.addProperty("content", f[3]);
        row.addProperty("url", file.fileName);
        Store.insert("reports", row);
        return "ok";
    }

    /** Body: a Java-serialized String weather,time,area,description,lng,lat,userId,category. */
    public static Object savePreventInformation(Req r) throws Exception {
        String line = (String) new ObjectInputStream(new ByteArrayInputStream(r.body)).readObject();
        String[] f = line.split(",", -1);
        JsonObject row = report("4", f);
        row.addProperty("weather", f[0]);
        row.addProperty("content", f[3]);
        Store.insert("reports", row);
        return "ok";
    }

    /** The fields both kinds share; type 1 image, 2 video, 3 voice, 4 text; state "0" = not yet handled. */
    private static JsonObject report(String type, String[] f) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("time", f[1]);
        row.addProperty("area", f[2]);
        row.addProperty("log", f[4]);
        row.addProperty("lat", f[5]);
        row.addProperty("userId", f[6]);
        row.addProperty("category", f[7]);
        row.addProperty("state", "0");
        return row;
    }
}
