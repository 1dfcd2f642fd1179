// Stand-in for xUtils' HttpUtils: the app only makes one and sends no request through it, so it holds nothing.
package com.lidroid.xutils;

public class HttpUtils {
}
