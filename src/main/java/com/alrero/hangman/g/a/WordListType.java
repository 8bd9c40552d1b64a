/*
 * Lists the word-list choices, each tying a display string resource and a drawable to an
 * application package name; LANGUAGE comes first and carries an empty package.
 */
package com.alrero.hangman.g.a;

import com.alrero.hangman.en.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum WordListType {

    LANGUAGE(R.string.select_word_list, R.drawable.translate, ""),
    ENGLISH(R.string.english, R.drawable.en, "com.alrero.hangman.en"),
    GERMAN(R.string.german, R.drawable.de, "com.alrero.hangman.de"),
    SPANISH(R.string.spanish, R.drawable.es, "com.alrero.hangman.es"),
    FRENCH(R.string.french, R.drawable.fr, "com.alrero.hangman.fr"),
    ITALIAN(R.string.italian, R.drawable.it, "com.alrero.hangman.it");

    private final String m_appPackage;


    private final int m_imageDrawableId;
    private final int m_tileTypeId;

    /**
     * The argument order is string id, then drawable id, then package.
     */
    WordListType(int typeId, int imageDrawableId,String appPackage) {
        m_tileTypeId = typeId;
        m_imageDrawableId = imageDrawableId;
        m_appPackage = appPackage;
    }

    /**
     * Returns a new modifiable list of every constant in declaration order, LANGUAGE first, so
     * callers may change it without touching values().
     */
    public static List<WordListType> getTileTypeList() {
        return new ArrayList<>(Arrays.asList(WordListType.values()));
    }

    public String getAppPackage() {
        return m_appPackage;
    }

    public int getImageDrawableId() {
        return m_imageDrawableId;
    }

    public int getTileTypeNameId() {
        return m_tileTypeId;
    }

}
