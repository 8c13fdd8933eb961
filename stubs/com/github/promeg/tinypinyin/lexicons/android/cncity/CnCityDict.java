// Stand-in for TinyPinyin's city lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity,
// not served): the readings of Chinese place names whose characters are read otherwise elsewhere.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Only sixteen place names, held in code, are known here, and the context is ignored; TinyPinyin's
 * city lexicon loads far more names from the app's assets.
 */
public final class CnCityDict implements PinyinDict {
    private static final String[][] CITIES = {
            {"重庆", "CHONG QING"}, {"长沙", "CHANG SHA"}, {"长春", "CHANG CHUN"}, {"长治", "CHANG ZHI"},
            {"厦门", "XIA MEN"}, {"蚌埠", "BENG BU"}, {"六安", "LU AN"}, {"乐山", "LE SHAN"},
            {"台州", "TAI ZHOU"}, {"丽水", "LI SHUI"}, {"朝阳", "CHAO YANG"}, {"番禺", "PAN YU"},
            {"都江堰", "DU JIANG YAN"}, {"单县", "SHAN XIAN"}, {"铅山", "YAN SHAN"}, {"长葛", "CHANG GE"},
    };
    private static CnCityDict instance;

    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        for (String[] city : CITIES) {
            words.put(city[0], city[1].split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(words.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        String[] p = words.get(word);
        return p == null ? null : p.clone();
    }
}
