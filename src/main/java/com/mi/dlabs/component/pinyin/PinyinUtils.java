package com.mi.dlabs.component.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Latin sort keys for titles. Each Chinese character becomes its first reading in lower-case pinyin
 * without tone marks; every other character is kept as it is. A key that does not start with a
 * Latin letter gets a leading "#", so callers can put such titles after the lettered ones.
 */
public final class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtils() {
    }

    /**
     * For example "西游 2" gives "xiyou 2", "Clip" stays "Clip" and "2016" gives "#2016". Null gives
     * null.
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                key.append(readings[0]);
            } else {
                key.append(c);
            }
        }
        char first = key.length() > 0 ? key.charAt(0) : 0;
        if (!((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z'))) {
            key.insert(0, '#');
        }
        return key.toString();
    }
}
