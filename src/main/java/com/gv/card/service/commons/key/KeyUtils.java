package com.gv.card.service.commons.key;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KeyUtils {

    /** An index part stands between the filter and the token: {@code .eth12.} */
    private static final Pattern INDEX = Pattern.compile("\\.[A-Za-z_]+(\\d+)\\.");

    private KeyUtils() {
    }

    /**
     * @return the number of the index part of the key name, -1 when the name has none
     */
    public static int getIndexNumber(String keyName) {
        final Matcher matcher = INDEX.matcher(keyName);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
