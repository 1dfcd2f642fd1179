// Stand-in for the Baidu map SDK's MapPoi: a named place on the map that a user taps; this map shows none.
package com.baidu.mapapi.map;

public final class MapPoi {
}
