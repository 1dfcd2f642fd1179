// Stand-in for the Baidu map SDK's OverlayOptions: what every overlay's options have in common (nothing here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
