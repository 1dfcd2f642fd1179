// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

public class StationAction {

    public static Object findStation(Req r) {
        return Store.eo("1", Store.table("stations"));
    }
}
