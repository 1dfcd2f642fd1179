// Stand-in server: RadioController, the radar and cloud frames served under images/uploadimage/ (data/files/qxfw/...).
package qxfw;

import java.io.File;
import java.util.Arrays;

public class RadioController {

    public static Object findFileRadio(Req r) {
        return frames("leidatu");
    }

    public static Object findFileYunTu(Req r) {
        return frames("weixingyuntu");
    }

    /** The folder's file names, sorted, as the text "[a.png,b.png]". */
    static String frames(String folder) {
        String[] names = new File(Store.DATA, "files/qxfw/images/uploadimage/" + folder).list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return "[" + String.join(",", names) + "]";
    }
}
