package com.ixvera.kanni.utils;

import com.ixvera.kanni.bean.FriendBean;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

/**
 * Sort letters for the contact list (MailListAdapter shows a header above the first row of each
 * letter; the SideBar scrolls to it).
 */
public class DataUtil {

    /**
     * GB2312 orders its first-level Chinese characters by pinyin: each entry is the area/position
     * code of the first character whose pinyin starts with the letter at the same index of
     * PINYIN_LETTERS (no syllable starts with I, U or V); the last entry is the end of that level.
     */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Gives every friend the upper-case first letter of the name the list shows (the remark if
     * there is one, else the nickname): A-Z as typed, a Chinese character's pinyin initial, "#"
     * for anything else. Sorts the list by letter with "#" last, keeping the server's order within
     * a letter, and returns it.
     */
    public static List<FriendBean.DataBean> filledData01(List<FriendBean.DataBean> list) {
        for (FriendBean.DataBean bean : list) {
            String name = bean.getRemarks().isEmpty() ? bean.getUser_nickname() : bean.getRemarks();
            bean.setSortLetters(getFirstLetter(name));
        }
        Collections.sort(list, (a, b) -> sortKey(a.getSortLetters()) - sortKey(b.getSortLetters()));
        return list;
    }

    private static int sortKey(String letter) {
        return "#".equals(letter) ? 'Z' + 1 : letter.charAt(0);
    }

    private static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = ((gb[0] & 0xff) - 160) * 100 + (gb[1] & 0xff) - 160;
            for (int i = 0; i < PINYIN_LETTERS.length(); i++) {
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                    return String.valueOf(PINYIN_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
