// Stand-in for SwipyRefreshLayout's direction: the edge pulled (TOP, BOTTOM) or the edges allowed (BOTH).
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
	TOP, BOTTOM, BOTH
}
