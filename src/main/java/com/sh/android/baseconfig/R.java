package com.sh.android.baseconfig;

public final class R {
    public static final class layout {
        public static final int activity_change_portrait=0x7f040029;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0201a9;
    }
}
