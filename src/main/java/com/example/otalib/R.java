package com.example.otalib;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131623970;

        private string() {
        }
    }
}
