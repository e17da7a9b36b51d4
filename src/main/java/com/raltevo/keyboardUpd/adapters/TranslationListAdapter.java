package com.raltevo.keyboardUpd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.keyboardUpd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The translation languages for a ListView, marking the chosen one. Its rows hold nothing
 * clickable, so taps and long presses reach the ListView's own item listeners.
 */
public class TranslationListAdapter extends BaseAdapter {
    Context context;
    /**
     * Set only in the constructor here, so another choice needs a new adapter.
     */
    String selectedName;
    ArrayList<TranslationLangModel> languages;
    List<TranslationLangModel> shown;

    public TranslationListAdapter(Context context, String selectedName, ArrayList<TranslationLangModel> languages,
                                  TranslationLangAdapter.OnItemClickListener listener) {
        this.context = context;
        this.selectedName = selectedName;
        this.languages = languages;
        this.shown = languages;
    }

    public List<TranslationLangModel> filter(String text) {
        // Every filter starts from the full list; empty text shows every language.
        shown = TranslationLangModel.filter(languages, text);
        notifyDataSetChanged();
        return shown;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are fully rebound by bindRow, so it must set every view it changes.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        bindRow(row, shown.get(position), selectedName);
        return row;
    }

    /**
     * Fills a row of R.layout.item_language: the name, the mark of the chosen language and whether
     * the model is on the device.
     */
    static void bindRow(View row, TranslationLangModel model, String selectedName) {
        ((TextView) row.findViewById(R.id.tv_langname)).setText(model.getLangName());
        // A null selectedName marks no row; a language with a null name throws.
        row.findViewById(R.id.iv_radiolangsel).setSelected(model.getLangName().equals(selectedName));
        ((TextView) row.findViewById(R.id.btn_dwonload)).setText(model.isLangAvailable() ? "Downloaded" : "Download");
    }
}
