/*
 * Supplies ViewPager pages for a list of Page records. instantiateItem inflates a new pager_detail
 * view for each page and adds it to the container. The static QuranPagesActivity.Translate flag,
 * read each time, chooses between HTML-formatted translation text and a zoomable page image.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds the pages and a change
 * of the flag shows up. isViewFromObject matches the returned view itself, and destroyItem removes
 * that view.
 */
package com.cylaren.quran.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.cylaren.quran.QuranPagesActivity;
import com.cylaren.quran.R;
import com.cylaren.quran.db.Page;
import com.cylaren.quran.util.Scaler;
import com.cylaren.quran.util.__;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailPagerAdapters extends PagerAdapter {

	boolean Translate = true;
	private List<Page> mDetailList;
	private Activity mActivity;
	/**
	 * Refers only to the attacher of the last image page built, because each new image page
	 * replaces it.
	 */
	PhotoViewAttacher mAttacher;
	private Scaler mScaler;

	public DetailPagerAdapters(Activity act, List<Page> pageList, Scaler viewSc) {
		this.mActivity = act;
		this.mDetailList = pageList;
		this.mScaler = viewSc;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pager_detail, null);
		AQuery aq = new AQuery(view);
		Page page = mDetailList.get(position);

		mActivity.getResources().getIdentifier(
				"quran_" + (mDetailList.get(position).getId() + 1), "drawable",
				mActivity.getPackageName());

		// The image name is the page id plus one, so id 0 loads "quran_1.png".
		aq.id(R.id.PagerImageView).image(mScaler
				.GetBitmapFromMemoryWithImageName("quran_"
						+ (mDetailList.get(position).getId() + 1) + ".png",
						(short) 3));

		aq.id(R.id.PagerImageView).margin(
				mScaler.getDpFromPercentageOfWidth(4.2f),
				mScaler.getDpFromPercentageOfHeight(6),
				mScaler.getDpFromPercentageOfWidth(2),
				mScaler.getDpFromPercentageOfHeight(0));

		// Both modes use the same layout and hide one of its two views.
		if (QuranPagesActivity.Translate == true) {

			// Newlines are replaced first, so "<\h>" followed by a newline becomes "<\h><br>". The
			// regex "<\\\\h><br>" matches that literal pair and closes the h5, and <p> and <\p>
			// become italics.
			String trans = page.getTranslation()
					.replaceAll("\n", "<br>").replaceAll("<h>", "<h5>")
					.replaceAll("<\\\\h><br>", "</h5>")
					.replaceAll("<p>", "<i>").replaceAll("<\\\\p>", "</i>");
			aq.id(R.id.translateTextView).text(Html.fromHtml(trans))
					.textSize(mScaler.getDpFromPercentageOfHeight(2.5f));

			aq.id(R.id.translateTextView).margin(
					mScaler.getDpFromPercentageOfWidth(3),
					mScaler.getDpFromPercentageOfHeight(3),
					mScaler.getDpFromPercentageOfWidth(2),
					mScaler.getDpFromPercentageOfWidth(2));

			aq.id(R.id.PagerImageView).gone();

			__.log("Translate Visible ");
		} else {
			__.log("Arabic Visible ");
			 // PhotoViewAttacher adds pinch zoom and panning to the page image.
			 mAttacher = new PhotoViewAttacher(aq.id(
					R.id.PagerImageView).getImageView());

			aq.id(R.id.translateTextView).gone();
		}

		// Index 0 puts the page first among the container's children. The returned view is the key
		// that isViewFromObject compares.
		container.addView(view, 0);
		return view;
	}

	public void setTranslation(boolean trans) {
		this.Translate = trans;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		container.removeView((View) obj);
	}

	@Override
	public int getCount() {
		return mDetailList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;

	}

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter keeps nothing when the pager saves its state.
		return null;
	}
}
