/*
 * An empty support-library fragment that draws no content of its own.
 */
package com.lannerel.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null gives the fragment no view hierarchy, so it shows nothing when attached.
        return null;
    }
}
