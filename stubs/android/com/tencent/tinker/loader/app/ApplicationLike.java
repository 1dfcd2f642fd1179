// Stand-in for Tinker's ApplicationLike: the hot-patch service is not rebuilt.
package com.tencent.tinker.loader.app;

public class ApplicationLike {
}
