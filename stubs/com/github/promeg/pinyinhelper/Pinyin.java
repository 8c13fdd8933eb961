// Stand-in for TinyPinyin (com.github.promeg, not served): upper-case, toneless pinyin of Chinese
// text, one syllable per character (the usual reading, from pinyin4j), with the words of the
// installed dictionaries read as those give them; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Readings come from the first reading pinyin4j lists for a character, while TinyPinyin ships its
 * own table of readings, so a character's reading here may differ from the library's.
 */
public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static volatile List<PinyinDict> dicts = Collections.emptyList();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts = config == null ? Collections.emptyList() : new ArrayList<>(config.dicts);
    }

    private static String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    public static String toPinyin(char c) {
        String p = pinyinOf(c);
        return p != null ? p : String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 0;
            for (PinyinDict dict : dicts) {
                for (String w : dict.words()) {
                    if (w.length() > wordLength && str.startsWith(w, i)) {
                        String[] p = dict.toPinyin(w);
                        if (p != null && p.length == w.length()) {
                            word = p;
                            wordLength = w.length();
                        }
                    }
                }
            }
            if (word != null) {
                for (String syllable : word) {
                    if (out.length() > 0) {
                        out.append(separator);
                    }
                    out.append(syllable);
                }
                i += wordLength;
            } else {
                if (out.length() > 0) {
                    out.append(separator);
                }
                out.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return out.toString();
    }
}
