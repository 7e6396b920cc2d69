/*
 * Describes a selectable app language as a flag drawable, a language code and a display name, and
 * supplies a fixed catalog of seventeen such entries. getLanguageByCode builds the catalog through
 * getAllLangData and scans it for a code, so the order of the catalog decides which entry is the
 * fallback.
 */
package com.fenlalor.princess.ui.component.language;

import com.fenlalor.princess.R;

import java.util.Arrays;
import java.util.List;

public class LanguageModel {
    /**
     * Android drawable resource id from R.drawable, not an image itself.
     */
    private int flagImg;
    private String langCode;
    private String langName;

    public LanguageModel(int flagImg, String langCode, String langName) {
        this.flagImg = flagImg;
        this.langCode = langCode;
        this.langName = langName;
    }

    public int getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(int flagImg) {
        this.flagImg = flagImg;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    /**
     * Builds new objects on every call, so setter changes on a returned entry never reach later
     * calls. The list is fixed-size, so add or remove throws. Keep English first, because
     * getLanguageByCode falls back to index 0.
     */
    public static List<LanguageModel> getAllLangData() {
        return Arrays.asList(
                new LanguageModel(R.drawable.english_flag, "en", "English"),
                new LanguageModel(R.drawable.spain_flag, "es", "Español"),
                new LanguageModel(R.drawable.portuguese_flag, "pt", "Português"),
                new LanguageModel(R.drawable.tr, "tr", "Türkçe"),
                new LanguageModel(R.drawable.hindi_flag, "hi", "हिंदी"),
                new LanguageModel(R.drawable.arab_flag, "ar", "العربية"),
                new LanguageModel(R.drawable.kz, "kk", "Қазақша"),
                new LanguageModel(R.drawable.russia_flag, "ru", "Русский"),
                new LanguageModel(R.drawable.german_flag, "de", "Deutsch"),
                new LanguageModel(R.drawable.indonesia_flag, "id", "Bahasa Indonesia"),
                new LanguageModel(R.drawable.france_flag, "fr", "Français"),
                new LanguageModel(R.drawable.japan_flag, "ja", "日本語"),
                new LanguageModel(R.drawable.kor, "ko", "한국인"),
                new LanguageModel(R.drawable.italy, "it", "Italiano"),
                new LanguageModel(R.drawable.china_flag, "zh", "中文"),
                new LanguageModel(R.drawable.azerbaijan_flag, "az", "Azərbaycan"),
                new LanguageModel(R.drawable.romania_flag, "ro", "Română")
        );
    }

    /**
     * Linear scan over a freshly built catalog, returning the first entry whose code matches.
     */
    public static LanguageModel getLanguageByCode(String langcode) {
        List<LanguageModel> languageModelArrayList = getAllLangData();
        for (int index = 0; index < languageModelArrayList.size(); index++) {
            LanguageModel languageModel = languageModelArrayList.get(index);
            // The comparison is exact and case-sensitive, so "EN" does not match "en". A null
            // langcode never matches and ends in the fallback.
            if (languageModel.getLangCode().equals(langcode)) {
                return languageModel;
            }
        }
        // Falls back to the first entry (English) when no language matches
        return languageModelArrayList.get(0);
    }
}
