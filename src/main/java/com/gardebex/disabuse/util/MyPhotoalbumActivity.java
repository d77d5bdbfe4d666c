package com.gardebex.disabuse.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

import com.gardebex.personalinfo.sdk.R;

import java.io.File;

/**
 * 相册：列出系统图片，点中一张后以Intent的data（图片文件的file:// Uri）返回
 */
public class MyPhotoalbumActivity extends Activity implements AdapterView.OnItemClickListener {
    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_album);
        GridView gridView = (GridView) findViewById(R.id.sdk_gride_album);
        mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        gridView.setAdapter(new SimpleCursorAdapter(this, R.layout.layout_item_file_image, mCursor,
                new String[]{MediaStore.Images.Media._ID}, new int[]{R.id.sdk_img_view}, 0) {
            @Override
            public void setViewImage(android.widget.ImageView v, String value) {
                v.setImageURI(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(value)));
            }
        });
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCursor.moveToPosition(position);
        Uri uri = Uri.fromFile(new File(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
}
