package com.libojassoft.android.common;

import android.graphics.Typeface;

/**
 * Replacement for the maker's library settings: the language and the typeface its screens use.
 */
public class LibConstants {
	public static int languageCode = 0;
	public static Typeface typeface = Typeface.DEFAULT;
}
