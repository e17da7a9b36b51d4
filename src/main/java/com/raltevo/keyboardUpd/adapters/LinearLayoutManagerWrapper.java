package com.raltevo.keyboardUpd.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the translation languages' RecyclerView.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    /**
     * Adds nothing; orientation and reverse order go straight to LinearLayoutManager.
     */
    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
