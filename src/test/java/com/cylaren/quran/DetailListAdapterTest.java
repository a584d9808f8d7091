/*
 * Checks that DetailListAdapter finds each row's image from its name and shows no image for a name
 * with no drawable.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cylaren.quran.adapter.DetailListAdapter;
import com.cylaren.quran.util.Scaler;

import java.util.Arrays;

import org.junit.Test;

public class DetailListAdapterTest extends AppTestBase {

	@Test
	public void aRowShowsTheDrawableOfItsNameAndNothingForAnUnknownName() {
		// Any started activity works here, because the adapter and the Scaler only need an
		// activity.
		MoreApplicationActivity activity = start(MoreApplicationActivity.class);
		DetailListAdapter adapter = new DetailListAdapter(activity, Arrays.asList("logo", "no_such_image"),
				new Scaler(activity, 1200, 1920));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		assertEquals(Color.parseColor("#1b5e20"), color((ImageView) row.findViewById(R.id.ListImageView)));
		// The first row is passed back as the convert view, so a recycled row must also lose its
		// earlier image.
		row = adapter.getView(1, row, parent);
		assertNull(((ImageView) row.findViewById(R.id.ListImageView)).getDrawable());
	}
}
