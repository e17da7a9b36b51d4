/*
 * Feeds a list or grid with one fixed-height picture for each background resource id in the shared
 * static list KeybaoardSimple.arrayListThemes. Positions index that list directly, so the list's
 * order is the order on screen.
 */
package com.raltevo.keyboardUpd.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltevo.keyboardUpd.KeybaoardSimple;

/**
 * Shows one image of each keyboard background in KeybaoardSimple.arrayListThemes.
 */
public class CustomThemeAdapter extends BaseAdapter {
    Context context;

    public CustomThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KeybaoardSimple.arrayListThemes.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable's resource id (an Integer), not a loaded drawable.
        return KeybaoardSimple.arrayListThemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views can only be ImageViews made below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 120 density-independent pixels in real pixels: at density 2.0 each row is 240 px
            // tall.
            int height = (int) (120 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // FIT_XY stretches the background to fill the row and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The image is set on every call, recycled views included, so a reused view never keeps
        // another theme's picture.
        imageView.setImageResource(KeybaoardSimple.arrayListThemes.get(position));
        return imageView;
    }
}
