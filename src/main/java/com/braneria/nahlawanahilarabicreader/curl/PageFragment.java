/*
 * Fragment whose view is the inflated image layout; it keeps no state and reads no arguments.
 */
package com.braneria.nahlawanahilarabicreader.curl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.braneria.nahlawanahilarabicreader.R;

public class PageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // False here because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.image, container, false);
    }
}
