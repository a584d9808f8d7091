/*
 * Binds Surah records to list rows that show an Arabic name, a name and a number counted from 1.
 * getView reuses a recycled row or inflates sub_heading_list_item, and caches its three text views
 * in a SubHeadingListViewHolder kept as the row tag. It then fills the views and sets sizes,
 * padding and a fixed number width from mScaler values. The constructor calls the Scaler at once,
 * so it must receive one that is not null.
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
import com.cylaren.quran.db.Surah;
import com.cylaren.quran.util.Scaler;

import java.util.List;

/**
 * This is the adapter of the surah list. It is used
 * to control the behavior of each item in the list view.
 * 
 * 
 */

public class SurahListAdapter extends ArrayAdapter<Surah> {

	private Activity context;

	/**
	 * This is the same list given to the superclass, and getView reads it directly by position.
	 */
	private List<Surah> mDataListArray;

	private float mRightPadding = 0;

	private float mLeftPadding = 0;

	private Drawable mNumberBaseDrawable;

	private LayoutInflater inflator;

	private Scaler mScaler;
	/**
	 * Passed to mScaler for the name and number text sizes, while the Arabic name uses 3.
	 */
	public static final float TEXT_SIZE = 2.5f;



	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		Surah surah = mDataListArray.get(position);
		SubHeadingListViewHolder holder;

		// When nothing can be reused, all three views are looked up once and kept in the tag. A
		// reused row must already carry a SubHeadingListViewHolder, or the cast fails.
		if (row == null) {
			row = inflator.inflate(R.layout.sub_heading_list_item, null);
			holder = new SubHeadingListViewHolder();

			// will help to hold all view
			holder.mSubMenuTextView = (TextView) row
					.findViewById(R.id.titleListTextView);
			holder.mNumberTextView = (TextView) row
					.findViewById(R.id.numberListTextView);
			holder.mArabicTextview = (TextView) row
					.findViewById(R.id.ArabicTextview);
			row.setTag(holder);
		} else {
			holder = (SubHeadingListViewHolder) row.getTag();

		}

		// A null surah leaves the row showing whatever it showed before.
		if (surah != null) {
			// used to populate all views
			holder.mArabicTextview.setText(surah.getARABICNAME());
			holder.mSubMenuTextView.setText(surah.getName());
			// The number comes from the list position, not from the Surah, so position 0 shows "1"
			// and the numbering follows list order.
			holder.mNumberTextView.setText("" + (position + 1));

			// Only the left side gets a nonzero percentage (1 of width).
			holder.mSubMenuTextView.setPadding(mScaler
					.getPixelsFromPercentageOfWidth(1), mScaler
					.getPixelsFromPercentageOfHeight(0), mScaler
					.getPixelsFromPercentageOfWidth(0), mScaler
					.getPixelsFromPercentageOfWidth(0));

			holder.mSubMenuTextView.setTextSize(mScaler
					.getDpFromPercentageOfHeight(TEXT_SIZE));
			holder.mNumberTextView.setTextSize(mScaler
					.getDpFromPercentageOfHeight(TEXT_SIZE));
			// The number view's width is then fixed to 10 percent of width, so the columns line up
			// whatever the digits are.
			holder.mNumberTextView.setPadding(0,
					mScaler.getPixelsFromPercentageOfHeight(0),
					mScaler.getPixelsFromPercentageOfWidth(0),
					mScaler.getPixelsFromPercentageOfHeight(0));

			// so that numbersListTextView's width is fixed regardless of the
			// content
			holder.mNumberTextView
					.setWidth(mScaler.getPixelsFromPercentageOfWidth(10));
			holder.mArabicTextview 
					.setTextSize(mScaler.getDpFromPercentageOfHeight(3));
		}

		return row;
	}

	public SurahListAdapter(Activity context, List<Surah> mSurahList,
			Scaler scaler) {

		// Rows come from sub_heading_list_item in the overridden getView, not from the layout id
		// given here.
		super(context, R.layout.activity_main_screen, mSurahList);
		this.mDataListArray = mSurahList;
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
