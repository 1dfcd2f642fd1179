// Stand-in server: trainMatterController, a distributed file (data/files/qxfw/sucai/) and the page images of a document (in the folder of its name).
package qxfw;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrainMatterController {

    /**
     * For a file of a distributed item ("name.ext"): imgs = the file, then its pages (paths under the server), and
     * tempFileName = the file; "null" for a file no item names.
     */
    public static Object getOfficeFile(Req r) {
        String file = r.str("fileName");
        if (!distributed(file)) {
            return "null";
        }
        String base = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        StringBuilder imgs = new StringBuilder("sucai/" + file);
        String[] pages = new File(Store.DATA, "files/qxfw/sucai/" + base).list();
        if (pages != null) {
            Arrays.sort(pages);
            for (String page : pages) {
                imgs.append(",sucai/").append(base).append('/').append(page);
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("imgs", imgs.toString());
        o.put("tempFileName", "sucai/" + file);
        return o;
    }

    private static boolean distributed(String file) {
        for (JsonObject d : Store.table("datums")) {
            String[] names = d.get("fileName").getAsString().split(",");
            String[] types = d.get("fileType").getAsString().split(",");
            for (int i = 0; i < names.length && i < types.length; i++) {
                if ((names[i] + types[i]).equals(file)) {
                    return true;
                }
            }
        }
        return false;
    }
}
