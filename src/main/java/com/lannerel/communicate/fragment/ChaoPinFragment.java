package com.lannerel.communicate.fragment;

import android.support.v4.app.Fragment;

/**
 * 社区 潮品 页 (used only by the old CommiucateFragment)
 */
public class ChaoPinFragment extends Fragment {
}
