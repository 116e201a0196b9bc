package com.lannerel.communicate.fragment;

import android.support.v4.app.Fragment;

/**
 * 社区 帮助 页 (used only by the old CommiucateFragment)
 */
public class HelpFragment extends Fragment {
}
