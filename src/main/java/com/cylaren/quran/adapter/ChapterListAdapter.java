/*
 * Binds a list of Chapter objects to rows of an Android list view. The constructor keeps the list,
 * gets a LayoutInflater from the activity and stores the Scaler. getView then reuses a recycled
 * row or inflates chapter_list, and caches the row's two text views in a SubHeadingListViewHolder
 * kept as the row tag. It fills in the title text and sets text sizes, padding and a fixed number
 * width from Scaler values.
 */
package com.cylaren.quran.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylaren.quran.R;
import com.cylaren.quran.SubHeadingListViewHolder;
import com.cylaren.quran.db.Chapter;
import com.cylaren.quran.util.Scaler;

import java.util.List;

public class ChapterListAdapter extends ArrayAdapter<Chapter> {

	private Activity context;

	/**
	 * This is the same list handed to the superclass, and getView reads it by position, so it must
	 * hold an entry for every position the list view asks for.
	 */
	private List<Chapter> mDataListArray;

	private float mRightPadding = 0;

	private float mLeftPadding = 0;

	private Drawable mNumberBaseDrawable;

	private LayoutInflater inflator;

	private Scaler mScaler;
	/**
	 * Passed to mScaler for every text size that getView sets.
	 */
	public static final float TEXT_SIZE = 2.5f;

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		Chapter chapter = mDataListArray.get(position);
		SubHeadingListViewHolder holder;

		// A null convertView means no row can be reused, so the new row's holder is stored as its
		// tag and later reuses skip findViewById. A reused row must carry a
		// SubHeadingListViewHolder tag, or the cast fails.
		if (row == null) {
			row = inflator.inflate(R.layout.chapter_list, null);
			holder = new SubHeadingListViewHolder();

			// will help to hold all view
			holder.mSubMenuTextView = (TextView) row
					.findViewById(R.id.titleListTextView);
			holder.mNumberTextView = (TextView) row
					.findViewById(R.id.numberListTextView);
			row.setTag(holder);
		} else {
			holder = (SubHeadingListViewHolder) row.getTag();

		}

		// A null chapter leaves the row as it was inflated or last bound. Otherwise a chapter with
		// id 7 shows the title "Chapter  7", with two spaces.
		if (chapter != null) {
			// used to populate all views
			holder.mSubMenuTextView.setText("Chapter  " + chapter.getId());

			holder.mSubMenuTextView.setTextSize(mScaler
					.getDpFromPercentageOfHeight(TEXT_SIZE));
			// Only the left padding gets a nonzero percentage (3 of width). The other sides pass 0
			// to mScaler or use a literal 0.
			holder.mSubMenuTextView.setPadding(mScaler.getPixelsFromPercentageOfWidth(3),
					mScaler.getPixelsFromPercentageOfHeight(0), 0,
					mScaler.getPixelsFromPercentageOfWidth(0));
			holder.mSubMenuTextView.setTextSize(mScaler
					.getDpFromPercentageOfHeight(TEXT_SIZE));

			holder.mNumberTextView.setTextSize(mScaler
					.getDpFromPercentageOfHeight(TEXT_SIZE));
			holder.mNumberTextView.setPadding(0,
					mScaler.getPixelsFromPercentageOfHeight(0),
					mScaler.getPixelsFromPercentageOfWidth(0),
					mScaler.getPixelsFromPercentageOfWidth(0));

			// so that numbersListTextView's width is fixed regardless of the
			// content
			holder.mNumberTextView
					.setWidth(mScaler.getPixelsFromPercentageOfWidth(11));

		}

		return row;
	}

	public ChapterListAdapter(Activity context, List<Chapter> mCatList,
			Scaler scaler) {

		// getView is overridden and inflates R.layout.chapter_list itself, so the layout id given
		// to the superclass is not used to build these rows.
		super(context, R.layout.activity_main_screen, mCatList);
		this.mDataListArray = mCatList;
		this.context = context;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mScaler = scaler;

		mRightPadding = mScaler.getDpFromPercentageOfWidth(15);
		mLeftPadding = mScaler.getDpFromPercentageOfWidth(5);
	}
	
	public void setmHighlightPosition(int mHighlightPosition) {
	}	
}
