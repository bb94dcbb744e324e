/*
 * Shows a static splash layout with no logic of its own; newInstance is a plain factory. The view
 * is inflated without attaching it, leaving the container's addition to the fragment system.
 */
package com.dorvinor.app2048.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinor.app2048.android.R;

public class SplashScreenFragment extends Fragment {

    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash_screen, container, false);
    }
}
