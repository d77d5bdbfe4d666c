/*
 * Pages through a list of notes in a ViewPager, inflating a fresh item_note_detail view for each
 * page and filling it from that position's NoteListGetInfo. Each clickable view gets a
 * "name#position" tag and the one shared mClickListener. That listener reads the position back
 * from the tag and passes it to NoteDetailListener. The note image comes from the network, the
 * disk cache or a local file, depending on whether the note belongs to the current account, on
 * connectivity and on the note's flags. Downloaded images of the user's own notes are written to
 * the local image file. Calling setForceRefresh(true) before a data change makes every page
 * rebuild.
 */
package com.gardebex.share.android.note.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.share.android.util.EditLengthWatcher;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NoteDetailAdapter extends PagerAdapter {

    /**
     * 80 * 1024 = 81,920 bytes; an existing local image smaller than this is deleted before a
     * downloaded one is saved.
     */
    private static final long FILE_SIZE_80K = 80 * 1024;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NoteListGetInfo> mNoteList;
    private DisplayImageOptions coverImageOptionsNet;// 默认网络图片的设置
    private DisplayImageOptions coverImageOptionsLocal;// 默认本地图片的设置
    /**
     * When false, the user's own note images load from the network only if the disk cache already
     * holds that URL.
     */
    private boolean isOnConnect;
    private NoteDetailActivity mActivity;
    private NoteDetailListener mListener;
    /**
     * Compared with AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER to choose how the reprint
     * button and page indicator look.
     */
    private int mIntentKey;
    private boolean forceRefresh;
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every page as gone, so notifyDataSetChanged destroys and
        // re-creates them all. The default result keeps existing pages, which would go on showing
        // stale content.
        if (forceRefresh) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
    
    /**
     * The activity serves as context, inflater source and resource provider, and the image options
     * are built once here for all pages.
     */
    public NoteDetailAdapter(NoteDetailActivity activity, List<NoteListGetInfo> list, int key, NoteDetailListener listener) {
        mInflater  = LayoutInflater.from(activity);
        mContext   = activity;
        mActivity  = activity;
        mNoteList  = list;
        mListener  = listener;
        mIntentKey = key;
        forceRefresh = false;
        initImageOptions();
    }

    private Holder initHolder(View convertView){
        Holder holder = new Holder();
        holder.createTime        = (TextView) convertView.findViewById(R.id.note_detail_posttime_text);
        holder.noteLock          = (TextView) convertView.findViewById(R.id.note_detail_note_lock);
        holder.reprint           = (TextView) convertView.findViewById(R.id.note_reprint_btn);
        holder.noteText          = (EditText) convertView.findViewById(R.id.note_detail_edittext);
        holder.playPoint         = (Button)   convertView.findViewById(R.id.note_item_playpoint_btn);
        holder.picture           = (ImageView)convertView.findViewById(R.id.note_detail_picture_img);
        holder.funcLayout        = (LinearLayout)convertView.findViewById(R.id.note_detail_function_layout);
        holder.indicatorLayout   = (LinearLayout)convertView.findViewById(R.id.note_detail_indicator_layout);
        holder.indicatorCurrent  = (TextView)convertView.findViewById(R.id.note_detail_indicator_current);
        holder.indicatorTotal    = (TextView)convertView.findViewById(R.id.note_detail_indicator_total);
        return holder;
    }
    
    public void setIsOnConnect(boolean isOnConnect) {
        this.isOnConnect = isOnConnect;
    }
    
    /**
     * Existing pages are rebuilt only if forceRefresh is set, because getItemPosition otherwise
     * reports them unchanged.
     */
    public void setList(List<NoteListGetInfo> list) {
        mNoteList = list;
        notifyDataSetChanged();
    }
    
    public void setForceRefresh(boolean yes) {
        forceRefresh = yes;
    }
    
    @Override
    public int getCount() {
        
        return mNoteList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        
        View convertView = (View) object;
        container.removeView(convertView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        
        int pos = position;
        // Inflated without a parent and then added to the container, and the view is returned as
        // this page's key.
        View convertView = mInflater.inflate(R.layout.item_note_detail, null);
        Holder holder = initHolder(convertView);
        initView(holder, pos);
        initListener(holder, pos);
        container.addView(convertView);
        
        return convertView;
    }

    
    View.OnClickListener mClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            String strTag = (String) v.getTag();            
            // Reads the position from the text after the first '#', e.g. the tag "picture#3" gives
            // 3.
            int position = Integer.valueOf(strTag.substring(strTag.indexOf('#') + 1));
            
            switch (v.getId()) {
            case R.id.note_item_playpoint_btn:
                onClickPlay(position);
                break;
                
            case R.id.note_detail_picture_img:
                onClickPicture(position);
                break;
                
            case R.id.note_reprint_btn:
                onClickReprint(position);
                break;
                
            case R.id.note_praise_btn:
                onClickPraise(position);
                break;
                
            case R.id.note_detail_indicator_layout:
                mListener.onIndicatorClick(position);
                break;
            
            default:
                break;
            }
        } 
    };

    private void initListener(Holder holder, int position){
        int pos = position;
        // These tags carry the page position for mClickListener and for ImageLoadingListener,
        // which have no other way to know it.
        holder.noteText.setTag("noteText#" + pos);
        holder.playPoint.setTag("playPoint#" + pos);
        holder.reprint.setTag("reprint#" + pos);
        holder.picture.setTag("picture#" + pos);
        holder.indicatorLayout.setTag("indicatorLayout#" + pos);
        holder.indicatorCurrent.setTag("indicatorCurrent#" + pos);
        holder.indicatorTotal.setTag("indicatorTotal#" + pos);
        holder.createTime.setTag("createTime#" + pos);
        // Only these four views get the shared click listener.
        holder.playPoint.setOnClickListener(mClickListener);
        holder.picture.setOnClickListener(mClickListener);
        holder.reprint.setOnClickListener(mClickListener);
        holder.indicatorLayout.setOnClickListener(mClickListener);
    }

    private void onClickPicture(int position) {
        
       mListener.onClickPicture(position);
    }

    private void onClickPlay(int position) {
       mListener.onClickPlay(position);
    }
    
    private void onClickPraise(int position) {
        
        mListener.onClickPraise(position);
     }
    
    private void onClickReprint(int position) {
        mListener.onClickReprint(position);
    }
    
    private void initView(Holder holder, int position){
        // set noteText
        int pos = position;
        NoteListGetInfo info = mNoteList.get(pos);
        holder.noteText.setText(info.getContent());
        // Puts the cursor at the end of the existing note text.
        holder.noteText.setSelection(holder.noteText.getText().length());
        holder.noteText.addTextChangedListener(new EditLengthWatcher(mContext, holder.noteText));
        // set PlayPoint text
        holder.playPoint.setText(TimeUtil.getMinAndSec(Long.parseLong(info.getVideoPlayPoint())));
        
        // The indicator is 1-based: position 0 of a 5-note list shows 1 and 5.
        holder.indicatorCurrent.setText(String.valueOf(position + 1));
        holder.indicatorTotal.setText(String.valueOf(mNoteList.size()));
        // These defaults are set first and then changed by the branches below for each page.
        holder.picture.setVisibility(View.VISIBLE);
        holder.noteLock.setVisibility(View.INVISIBLE);
        holder.playPoint.setEnabled(false);
        
        // Shows createTime when it is present and otherwise falls back to localtionTime.
        if (!TextUtils.isEmpty(info.getCreateTime())) {
            holder.createTime.setText(TimeUtil.getYYYYMMDDTime(info.getCreateTime()));
        } else {
            holder.createTime.setText(TimeUtil.getYYYYMMDDTime(info.getLocaltionTime()));
        }

        // Coming from the center, the reprint button becomes a disabled counter labelled with the
        // reprint number, and the page indicator is shown.
        if (mIntentKey == AppConstant.KEY_INTENT_NOTE_DETAIL_FROM_CENTER) {
            Drawable drawable= mActivity.getResources().getDrawable(R.drawable.note_praise_btn_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.reprint.setCompoundDrawables(drawable,null,null,null);
            holder.reprint.setText("转载：" + info.getReprintNumber());
            holder.reprint.setEnabled(false);
            holder.playPoint.setEnabled(true);
            holder.indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            // The button is marked selected when isReprint is "1". Its label is a string resource
            // when the count is "0" and the raw count otherwise.
            holder.reprint.setSelected("1".equals(info.getIsReprint())?true:false);
            if ("0".equals(info.getReprintNumber())) {
                holder.reprint.setText(R.string.note_reprint);
            } else {
                holder.reprint.setText(info.getReprintNumber());
            }
            holder.playPoint.setEnabled(true);
            holder.reprint.setEnabled(true);
            holder.indicatorLayout.setVisibility(View.INVISIBLE);
        }
        
        // The note belongs to the current account when the account id equals the note's userId.
        // The lock label shows when isShare is "1".
        if(AppManager.getAccountId(mContext).equals(info.getUserId())){
            if("1".equals(info.getIsShare())){
                holder.noteLock.setVisibility(View.VISIBLE);
            } 
            // An own note with no local image name shows no picture at all.
            if (TextUtils.isEmpty(info.getLocalImgName())) {
                holder.picture.setVisibility(View.GONE);
            } else {
                // The network image is tried first when imgUrl is set and imgFlag is null or
                // "false". It loads only if the device is online or the disk cache already has the
                // URL, and then the method returns without trying the local file.
                if ((!TextUtils.isEmpty(info.getImgUrl()) && (info.getImgFlag() == null || "false"
                        .equals(info.getImgFlag())))) {
                    if (info.getImgUrl() != null && !"".equals(info.getImgUrl())) {
                        File file = ImageLoader.getInstance().getDiskCache().get(info.getImgUrl());
                        if (isOnConnect  || file != null) {
                            loadMyImage(holder.picture, info);
                            return;
                        }
                    } else {
                        holder.picture.setVisibility(View.GONE);
                    }
                }
                // Otherwise a note with localNoteFlag "true" loads its local file, and an empty
                // path from NoteImageUtil.getPath hides the picture.
                if ("true".equals(info.getLocalNoteFlag())) {
                    String filePath = NoteImageUtil.getPath(info.getLocalImgName());
                    if("".equals(filePath)){
                        holder.picture.setVisibility(View.GONE);
                    }else{
                        loadLocalImage(holder.picture, info);
                    }
                }else{
                    if(TextUtils.isEmpty(info.getImgUrl())){
                        holder.picture.setVisibility(View.GONE);
                    }
                }
        }}else {
            // Other users' notes show a picture only from imgUrl, and nothing is saved locally.
            if (!TextUtils.isEmpty(info.getImgUrl())) {
                holder.picture.setVisibility(View.VISIBLE);
                loadOtherImage(holder.picture, info);
            }else{
                holder.picture.setVisibility(View.GONE);
            }
        }
        
    }
    
    /**
     * Network images use the shared IMAGE_NOTE options. Local files use options without memory or
     * disk caching that decode to RGB_565 (2 bytes per pixel) and apply EXIF rotation.
     */
    private void initImageOptions() {
      //默认显示的图片（加载失败的图片）
        coverImageOptionsNet = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE);

        // 默认显示的图片（加载中本地图片设置）
        coverImageOptionsLocal = new DisplayImageOptions.Builder()
                // 图片Uri为空或是错误的时候显示（加载本地图片）
                .showImageForEmptyUri(R.drawable.note_note_picture)
                // 图片加载失败时显示（加载本地图片）
                .showImageOnFail(R.drawable.note_note_picture)
                // 空白时间加载中显示的图片（加载本地图片）
                .showImageOnLoading(R.drawable.note_note_picture).cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(false)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();// 生成DisplayImageOptions对象
    }
    
    private void loadLocalImage(ImageView mVideoImg, NoteListGetInfo info) {
        
        String path = NoteImageUtil.getPath(info.getLocalImgName());
        if (!"".equals(path)) {
            String uri = "file://" + path;
            try {
                ImageLoader.getInstance().displayImage(uri, mVideoImg, coverImageOptionsLocal);
            } catch (Exception e) {
                // If display throws, the placeholder is set as the background instead.
                mVideoImg.setBackgroundResource(R.drawable.note_note_picture);
            }
        }
    }
    
    private void loadMyImage(ImageView mVideoImg, NoteListGetInfo info) {
        
        L.d("load", "onLoadingComplete");
        try {
            // Only the user's own notes come through here, so only their downloads go through
            // ImageLoadingListener and are saved locally.
            ImageLoader.getInstance().displayImage(info.getImgUrl(), mVideoImg,
                    coverImageOptionsNet, new ImageLoadingListener(info.getLocalImgName()));
        } catch (Exception e) {
            mVideoImg.setBackgroundResource(R.drawable.note_note_picture);
        }
    }
    
    private void loadOtherImage(ImageView mVideoImg, NoteListGetInfo info) {
        
        // initListener runs after initView and replaces this tag with the "picture#position" tag.
        mVideoImg.setTag(info.getLocalImgName());
        try {
            ImageLoader.getInstance().displayImage(info.getImgUrl(), mVideoImg,
                    coverImageOptionsNet);
        } catch (Exception e) {
            mVideoImg.setBackgroundResource(R.drawable.note_note_picture);
        }
    }
    
    /**
     * After a download, copies the bitmap to the note's local image file. The file name is taken
     * from the note when the load starts.
     */
    class ImageLoadingListener extends SimpleImageLoadingListener {

        private final String mLocalImgName;

        ImageLoadingListener(String localImgName) {
            mLocalImgName = localImgName;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            super.onLoadingComplete(imageUri, view, loadedImage);
            try {
                String strTag = (String) view.getTag();
                // The position is read from the same "picture#position" tag that initListener set.
                int position = Integer.valueOf(strTag.substring(strTag.indexOf('#') + 1));
                // Saves only when the tag's position is still inside the current list, so a page
                // whose list has since shrunk writes nothing.
                if (mNoteList != null && !mNoteList.isEmpty() && position < mNoteList.size()) {
                    saveImg(loadedImage, mLocalImgName);
                }
            } catch (IOException e) {
                // A failed save is only logged, and the image already shown stays on screen.
                L.e(e.toString());
            }
        }
      }
    
    /**
     * Before NoteImageUtil.saveImg writes the file, an existing file under 80K is deleted. For
     * example, a 50,000-byte file is removed, while a 100,000-byte file is kept, and saveImg is
     * called in both cases.
     */
    private void saveImg(Bitmap bitmap, String str) throws IOException {
        
        // 判断图片是否存在
        String path = NoteImageUtil.getPath(str);
        if (!"".equals(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.length() < FILE_SIZE_80K) {
                    L.d("load ", "delete fileSize " + file.length());
                    file.delete();
                }
                // After a delete, File.length() of the missing file reports 0.
                L.d("load ", "fileSize " + file.length());
            }
        }
        
        NoteImageUtil.saveImg(bitmap, str);
    }
    
    /**
     * Holds the views found once per inflated page, so initView and initListener do not look them
     * up again.
     */
    class Holder{
        TextView  createTime;
        TextView  noteLock;
        TextView  reprint;
        EditText  noteText;
        Button    playPoint;
        ImageView picture;
        LinearLayout funcLayout;
        LinearLayout indicatorLayout;
        TextView  indicatorCurrent;
        TextView  indicatorTotal;
    }
}
