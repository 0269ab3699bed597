package com.pelneto.sample.utils;

import java.text.Normalizer;

public class VNCharacterUtils {

    /**
     * Removes the Vietnamese diacritics, e.g. "Đường học" becomes "Duong hoc". The tone and vowel
     * marks come off after decomposition; đ/Đ have no decomposition and are mapped by hand.
     */
    public static String removeAccent(String s) {
        String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd')
                .replace('Đ', 'D');
    }
}
