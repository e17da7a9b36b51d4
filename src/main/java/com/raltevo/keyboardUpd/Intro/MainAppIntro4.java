/*
 * Supplies the fourth intro slide: mainapp_intro4 is inflated unattached, stored in rootView and
 * returned so the fragment system adds it itself.
 */
package com.raltevo.keyboardUpd.Intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltevo.keyboardUpd.R;

public class MainAppIntro4 extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainapp_intro4, container, false);

        return rootView;
    }
}
