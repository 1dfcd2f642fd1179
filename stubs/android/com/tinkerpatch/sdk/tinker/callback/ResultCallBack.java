// Stand-in for TinkerPatch's patch-result callback: never called, as no patch is fetched.
package com.tinkerpatch.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {
    void onPatchResult(PatchResult result);
}
