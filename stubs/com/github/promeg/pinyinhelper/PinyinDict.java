// Stand-in for TinyPinyin (com.github.promeg, not served): a dictionary of words whose pinyin
// differs from their characters' usual readings.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    /** The pinyin of each character of word, upper case. */
    String[] toPinyin(String word);
}
