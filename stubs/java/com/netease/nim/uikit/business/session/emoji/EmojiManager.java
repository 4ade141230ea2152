// Stand-in for the NIM UI kit emoji table: there is no emoji art, so the pattern matches nothing.
package com.netease.nim.uikit.business.session.emoji;

import java.util.regex.Pattern;

public final class EmojiManager {
    private static final Pattern NONE = Pattern.compile("(?!)");

    private EmojiManager() {
    }

    public static Pattern getPattern() {
        return NONE;
    }
}
