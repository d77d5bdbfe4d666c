/*
 * Stand-in for the phone's gallery app (com.android.gallery3d), which AppHost runs as the system would: it answers
 * ACTION_PICK of image/* with a screen that lists the card's pictures from the media store (stubs/java
 * com.android.providers.media.MediaProvider), the newest first, each a thumbnail and its file name. The one the user
 * taps goes back to the app as its content: address in the media store, with RESULT_OK; back picks none.
 */
package apphost;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends Activity {

	/** The gallery app on the phone, the one that picks pictures. */
	static void install(Application app) {
		IntentFilter pick = IntentFilter.create(Intent.ACTION_PICK, "image/*");
		pick.addCategory(Intent.CATEGORY_DEFAULT);
		Device.install(app, "com.android.gallery3d", Gallery.class.getName(), pick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("相册");
		final List<Long> ids = new ArrayList<Long>();
		List<String> names = new ArrayList<String>();
		final List<Drawable> thumbnails = new ArrayList<Drawable>();
		try (Cursor rows = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
			while (rows.moveToNext()) {
				ids.add(rows.getLong(0));
				names.add(new File(rows.getString(1)).getName());
				thumbnails.add(new BitmapDrawable(getResources(), ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(rows.getString(1)), 96, 72)));
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setCompoundDrawablesWithIntrinsicBounds(thumbnails.get(position), null, null, null);
				return row;
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> {
			setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(position))));
			finish();
		});
		setContentView(list);
	}
}
