/*
 * Shows a list of images, one for each string in the list, where each string is the name of a
 * drawable resource. getView reuses a recycled row or inflates detail_list_adaptor and keeps its
 * ImageView in a ListAdopterHolder tag. It then resolves the name to a resource id at runtime and
 * asks the Scaler for the drawable.
 */
package com.cylaren.quran.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cylaren.quran.ListAdopterHolder;
import com.cylaren.quran.R;
import com.cylaren.quran.util.Scaler;

import java.util.List;

/**
 * The base adapter which controls the behavior of each individual item
 *
 */
public class DetailListAdapter extends ArrayAdapter<String> {

	private Activity mContext;

	private List<String> mDataListArray;

	private LayoutInflater inflator;

	private Scaler mScaler;

	private String mCategoryInt;

	public DetailListAdapter(Activity context, List<String> mPagesList,
			Scaler scaler) {

		super(context, R.layout.detail_list_adaptor, mPagesList);
		mDataListArray = mPagesList;
		mContext = context;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mScaler = scaler;
	}

	@SuppressLint("ShowToast")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ListAdopterHolder holder;

		// Reused rows must carry the ListAdopterHolder tag set in this branch.
		if (row == null) {
			row = inflator.inflate(R.layout.detail_list_adaptor, null);
			holder = new ListAdopterHolder();

			// will help to hold the image view
			holder.img = (ImageView) row.findViewById(R.id.ListImageView);
			row.setTag(holder);
		} else {
			holder = (ListAdopterHolder) row.getTag();
		}

		// The background is reset on every bind, so a reused row shows no earlier color.
		holder.img.setBackgroundColor(Color.TRANSPARENT);
		// getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to the
		// Scaler unchanged.
		int resId = mContext.getResources().getIdentifier(
				mDataListArray.get(position), "drawable",
				mContext.getPackageName());

		holder.img.setImageDrawable(mScaler.getDrawableFromMemory(resId, (short) 3));

		return row;
	}
}
