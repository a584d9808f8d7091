/*
 * Holds one ImageView in a public field, which callers set and read directly.
 */
package com.cylaren.quran;

import android.widget.ImageView;

public class ListAdopterHolder {
public ImageView img;
}
