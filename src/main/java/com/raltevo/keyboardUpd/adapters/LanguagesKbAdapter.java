/*
 * Binds each enabled keyboard language to an item_language row with its download button hidden. It
 * marks the row whose name equals the static selLanguageName. Because that name is static, the
 * mark follows whichever screen last set it, and rows change only when the adapter is notified.
 */
package com.raltevo.keyboardUpd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.keyboardUpd.R;

import java.util.ArrayList;

/**
 * Lists this keyboard's enabled languages and marks the one named by selLanguageName; a null list
 * (keyboard not installed) shows nothing.
 */
public class LanguagesKbAdapter extends RecyclerView.Adapter<LanguagesKbAdapter.ViewHolder> {
    /**
     * This is shared by all instances. While it is null no row is marked, because equals on a
     * non-null name returns false for null.
     */
    public static String selLanguageName;
    Context context;
    ArrayList<KeyboardLanguageModel> languages;

    public LanguagesKbAdapter(Context context, ArrayList<KeyboardLanguageModel> languages) {
        this.context = context;
        this.languages = languages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        // The row layout is shared with the translation lists. Its download button has no meaning
        // here, so it is set to GONE once at creation and stays hidden when the holder is
        // recycled.
        view.findViewById(R.id.btn_dwonload).setVisibility(View.GONE);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = languages.get(position).getLangName();
        holder.tvLangName.setText(name);
        holder.ivSelected.setSelected(name.equals(selLanguageName));
    }

    @Override
    public int getItemCount() {
        // A null list means the keyboard isn't installed. Reporting zero rows means
        // onBindViewHolder never reads the list.
        return languages == null ? 0 : languages.size();
    }

    /**
     * Keeps the two looked-up views so a rebind doesn't search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLangName;
        View ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            tvLangName = itemView.findViewById(R.id.tv_langname);
            ivSelected = itemView.findViewById(R.id.iv_radiolangsel);
        }
    }
}
