// Stand-in server: ubberPowderyMapAction (the app's path has no leading "r"), the disease map records (data/mildewmap.json).
package qxfw;

public class UbberPowderyMapAction {

    /** Every record: type "1" an area (point: JSON text of [{lat,lng},...]), other types a spot ({lat,lng}). */
    public static Object findAll(Req r) {
        return Store.eo("1", Store.table("mildewmap"));
    }
}
