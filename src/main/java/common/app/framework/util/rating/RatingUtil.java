package common.app.framework.util.rating;

import java.util.Locale;

public class RatingUtil {

    /**
     * Splits a percentage into the five characters of its display with one decimal, one per
     * slot: "60.7" gives "0", "6", "0", ".", "7"; "100" gives "1", "0", "0", ".", "0".
     */
    public static String[] splitRating(String ratio) {
        String text = String.format(Locale.US, "%05.1f", Float.parseFloat(ratio));
        String[] parts = new String[text.length()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = String.valueOf(text.charAt(i));
        }
        return parts;
    }
}
