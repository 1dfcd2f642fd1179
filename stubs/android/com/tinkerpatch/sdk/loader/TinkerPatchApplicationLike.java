// Stand-in for TinkerPatch's loader: hands out one ApplicationLike; the hot-patch service is not rebuilt.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerPatchApplicationLike {
    private static final ApplicationLike LIKE = new ApplicationLike();

    public static ApplicationLike getTinkerPatchApplicationLike() {
        return LIKE;
    }
}
