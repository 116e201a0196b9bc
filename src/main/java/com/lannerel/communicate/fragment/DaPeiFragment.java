package com.lannerel.communicate.fragment;

import android.support.v4.app.Fragment;

/**
 * 社区 搭配 页 (used only by the old CommiucateFragment)
 */
public class DaPeiFragment extends Fragment {
}
