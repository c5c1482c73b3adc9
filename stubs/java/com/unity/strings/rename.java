/*
 * Stand-in for the string-protection Application base class that the app extends (not served by
 * any registry). It is a plain Application; the int argument is kept for the app's constructor call.
 */
package com.unity.strings;

import android.app.Application;

public class rename extends Application {
    public rename(int mode) {
        super();
    }
}
