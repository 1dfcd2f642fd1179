// Stand-in for Tinker's PatchResult: no patch is ever applied, so none is made.
package com.tencent.tinker.lib.service;

public class PatchResult {
}
