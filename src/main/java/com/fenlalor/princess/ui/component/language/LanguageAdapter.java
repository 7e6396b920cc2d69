/*
 * Builds the rows of a language list from LanguageModel entries and marks the row whose code
 * equals the saved code, read from preferences when the adapter is built (default "en"). Every
 * visual change goes through setState, which binds the row and sets its radio button and card
 * colour. A screen finds the marked row with getSavedLangItem, calls setDeActiveButton on it and
 * setActiveButton on the tapped row. setSavedLang only changes which code later getView calls
 * mark.
 */
package com.fenlalor.princess.ui.component.language;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ItemLanguageButtonBinding;
import com.fenlalor.princess.utils.SharedPref;

import java.util.List;

/**
 * Rows of the language list. The row of the saved language is shown active; the screens move
 * the active mark as the user taps rows.
 */
public class LanguageAdapter extends BaseAdapter {
    private static final int ACTIVE_COLOR = Color.parseColor("#FFD6E8");
    private final Context context;
    private final List<LanguageModel> languages;
    private String savedLang;
    /**
     * The last row view bound to the saved language, or null; it is cleared when getView rebinds
     * that recycled view to another language.
     */
    private View savedLangItem;

    public LanguageAdapter(Context context, List<LanguageModel> languages) {
        this.context = context;
        this.languages = languages;
        this.savedLang = SharedPref.readString(AppConstants.INSTANCE.getLANG_CODE_STORE(), "en");
    }

    public void setSavedLang(String langCode) {
        this.savedLang = langCode;
    }

    public View getSavedLangItem() {
        return savedLangItem;
    }

    public void setActiveButton(View row) {
        setState(row, true);
    }

    public void setDeActiveButton(View row) {
        setState(row, false);
    }

    private void setState(View row, boolean active) {
        // A null row, such as getSavedLangItem before any saved row was bound, is ignored.
        if (row == null) return;
        ItemLanguageButtonBinding binding = ItemLanguageButtonBinding.bind(row);
        binding.langRdo.setChecked(active);
        binding.buttonBound.setCardBackgroundColor(active ? ACTIVE_COLOR : Color.WHITE);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public LanguageModel getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is bound rather than inflated again, so its root is the same view
        // that was passed in.
        ItemLanguageButtonBinding binding = convertView == null
                ? ItemLanguageButtonBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemLanguageButtonBinding.bind(convertView);
        LanguageModel language = languages.get(position);
        binding.langFlag.setImageResource(language.getFlagImg());
        binding.langName.setText(language.getLangName());
        binding.langCode.setText(language.getLangCode());
        // Case-sensitive match that decides both the active look and whether this view becomes
        // savedLangItem.
        boolean saved = language.getLangCode().equals(savedLang);
        if (saved) {
            savedLangItem = binding.getRoot();
        } else if (savedLangItem == binding.getRoot()) {
            savedLangItem = null;
        }
        setState(binding.getRoot(), saved);
        return binding.getRoot();
    }
}
