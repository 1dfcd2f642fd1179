// Stand-in for TinkerPatch's rollback callback: never called, as no patch is applied.
package com.tinkerpatch.sdk.server.callback;

public interface RollbackCallBack {
    void onPatchRollback();
}
