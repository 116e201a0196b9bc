package com.lannerel.communicate.fragment;

import android.support.v4.app.Fragment;

/**
 * 社区 话题 页 (used only by the old CommiucateFragment)
 */
public class HuaTiFragment extends Fragment {
}
