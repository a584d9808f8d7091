/*
 * Holds the four views of a sub-heading list row for reuse.
 */
package com.cylaren.quran;

import android.widget.ImageView;
import android.widget.TextView;

public class SubHeadingListViewHolder {
	public TextView mSubMenuTextView;
	public ImageView mBackgroundImageView;
	public TextView mNumberTextView;
	public TextView mArabicTextview;
}
