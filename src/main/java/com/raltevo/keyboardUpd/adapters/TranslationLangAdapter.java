/*
 * Shows the translation languages in a RecyclerView, using the same row binding as
 * TranslationListAdapter but with no language marked. It keeps the full list and a shown subset;
 * filter replaces the subset and redraws. Each bound row sends taps on its name, mark and download
 * views to one listener, which tells them apart by the view it receives.
 */
package com.raltevo.keyboardUpd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.keyboardUpd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The translation languages for a RecyclerView; a tap on a row's name, mark or download word
 * reaches the listener with the tapped view.
 */
public class TranslationLangAdapter extends RecyclerView.Adapter<TranslationLangAdapter.ViewHolder> {

    /**
     * Told of a tap on a language; view is the view that was tapped.
     */
    public interface OnItemClickListener {
        /**
         * position counts within the shown, possibly filtered, list, not within the full one.
         */
        void onItemClick(int position, TranslationLangModel model, Object view);
    }

    Context context;
    ArrayList<TranslationLangModel> languages;
    /**
     * This starts as the same list object as languages. After filter it is a new list, so
     * positions refer to shown, not to languages.
     */
    List<TranslationLangModel> shown;
    OnItemClickListener listener;

    public TranslationLangAdapter(Context context, ArrayList<TranslationLangModel> languages, OnItemClickListener listener) {
        this.context = context;
        this.languages = languages;
        this.shown = languages;
        this.listener = listener;
    }

    /**
     * The match is a case-insensitive substring of the name: "en" keeps both "English" and
     * "French".
     */
    public List<TranslationLangModel> filter(String text) {
        shown = TranslationLangModel.filter(languages, text);
        // Every row is rebound, because the subset can differ at any position.
        notifyDataSetChanged();
        return shown;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TranslationLangModel model = shown.get(position);
        // With a null selected name, no mark in this list is selected.
        TranslationListAdapter.bindRow(holder.itemView, model, null);
        // The lambda captures this bind's position and model. A later rebind, for example after
        // filter, replaces all three listeners.
        View.OnClickListener onClick = view -> listener.onItemClick(position, model, view);
        holder.itemView.findViewById(R.id.tv_langname).setOnClickListener(onClick);
        holder.itemView.findViewById(R.id.iv_radiolangsel).setOnClickListener(onClick);
        holder.itemView.findViewById(R.id.btn_dwonload).setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        // Counts the shown subset, matching the positions used when binding.
        return shown.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
