package com.example.utils.ui;

import android.support.v4.app.Fragment;

/** Base of the home page's pager fragments. */
public class ViewPagerFragment extends Fragment {
}
