/*
 * Feeds a sectioned list of notes, with one header per GetNoteVo group and one row per
 * NoteListGetInfo in that group's list. The host fills it through setList, and each bind runs
 * getItemView through a fixed chain of helpers that set buttons, text, avatar, picture and divider
 * on a recycled ItemHolder. The current user's own note pictures are loaded from the network only
 * on Wi-Fi or from the disk cache, and otherwise from a local file. A downloaded picture is saved
 * under the local image name carried in the ImageView tag. Row clicks go to one shared listener,
 * which reads a SecPos tag and reports to the host's ItemListener.
 */
package com.gardebex.share.android.note.play.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.GetNoteVo;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.util.DoubleClick;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.TimeUtil;
import com.handmark.pulltorefresh.extras.view.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllNoteAdapter extends SectionedBaseAdapter {

    /**
     * Created once from the constructor's context and reused for every header and row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Sections in display order; each element's getList() holds that section's rows. Null until a
     * setList call, and every accessor treats null as zero sections.
     */
    private List<GetNoteVo> mList;
    private Context context;
    /**
     * Gates network picture loading for the user's own notes in loadNetImage. It starts false, so
     * until the host calls setWiFiOn(true), only pictures already in the disk cache are fetched
     * from the network.
     */
    private boolean isWiFiOn = false;
    /**
     * One shared Animation instance, loaded once and started on whatever view startAnimation
     * receives.
     */
    private Animation mAnimation = null;
    /**
     * Host callbacks for avatar, row, reprint and more-hot clicks.
     */
    private ItemListener itemListener;

    private DisplayImageOptions coverImageOptionsHeadPortrait;
    private DisplayImageOptions coverImageOptionsNet;
    private DisplayImageOptions coverImageOptionsLocal;
    private DisplayImageOptions coverImageOptionsPicture;

    /**
     * The hot section shows the more-hot button only when its total count exceeds this number.
     */
    private static final int MAX_HOT_NOTE_COUNT = 5;

    public AllNoteAdapter(Context context, ItemListener itemListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.itemListener = itemListener;
        // Options and animation are built once here, so binding rows never rebuilds them.
        initImageOptions();
        initAnimation();
    }

    private void initImageOptions() {
        coverImageOptionsHeadPortrait = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        coverImageOptionsPicture = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE);
        coverImageOptionsNet = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE);
        // Options for pictures read from a local file: no memory or disk caching, a placeholder
        // for an empty URI or a failed load, EXIF orientation applied, and RGB_565 at 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        coverImageOptionsLocal = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.note_note_picture)
                .showImageOnFail(R.drawable.note_note_picture)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setWiFiOn(boolean isWiFiOn) {
        this.isWiFiOn = isWiFiOn;
    }

    /**
     * Empties the current list in place rather than replacing it. A list passed to setList(List)
     * is the caller's own object, so this also empties the caller's copy.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh list from the hot and new groups. A group that is null or has a total count
     * of 0 gets no section, so a screen with no hot notes starts directly with the new section.
     */
    public void setList(GetNoteVo hotNote, GetNoteVo newNote) {
        mList = new ArrayList<GetNoteVo>();
        if (hotNote != null && hotNote.getTotalCount() != 0) {
            mList.add(hotNote);
        }
        if (newNote != null && newNote.getTotalCount() != 0) {
            mList.add(newNote);
        }

        // Section order comes from GetNoteVo's own comparison, not from the order in which the
        // groups were added.
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object rather than copying it, and sorts it in place, so the caller
     * sees the reordering too.
     */
    public void setList(List<GetNoteVo> list) {
        mList = list;
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Any section or position out of range yields null instead of throwing, so callers must
        // cast and check the result.
        if (section < 0) return null;
        if (mList == null || section >= mList.size()) return null;
        if (position < 0 || position >= mList.get(section).getList().size())
            return null;
        return mList.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        if (section < 0) return -1;
        if (mList == null || section >= mList.size()) return -1;
        if (position < 0 || position >= mList.get(section).getList().size())
            return -1;
        // The item id is the note's course package id parsed as a long. An empty id, or an
        // out-of-range section or position, gives -1.
        String coursePackageId = mList.get(section).getList().get(position).getCoursePackageId();
        if (!TextUtils.isEmpty(coursePackageId))
            return Long.parseLong(coursePackageId);
        return -1;
    }

    @Override
    public int getSectionCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A section whose list is null counts as having zero rows.
        return (mList == null || section >= mList.size() || mList.get(section).getList() == null) ? 0 : mList.get(section).getList().size();
    }

    /**
     * Total rows over all sections, using the same per-section counts the list view sees. For
     * example, sections of 5 and 20 rows give 25.
     */
    public int getNoteCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i);
        }
        return count;
    }

    public List<GetNoteVo> getList() {
        return mList;
    }

    /**
     * Returns null for a missing list or a section index past the end.
     */
    public GetNoteVo getSection(int section) {
        return (mList == null || section >= mList.size() ? null : mList.get(section));
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips findViewById.
     */
    class ItemHolder {
        CircleImageView headPortrait;
        TextView userInfo;
        TextView postTime;
        TextView noteLock;
        TextView reprintBtn;
        TextView praiseBtn;

        ImageView picture;
        TextView noteText;
        Button playPoint;
        Button moreHotBtn;
        View splitLine;
        RelativeLayout noteItem;
    }

    class HeaderHolder {
        TextView typeName;
    }

    private ItemHolder initItemHolder(View convertView) {
        ItemHolder holder = new ItemHolder();

        holder.headPortrait = (CircleImageView) convertView.findViewById(R.id.all_note_child_avatar_img_id);
        holder.userInfo = (TextView) convertView.findViewById(R.id.all_note_child_user_info);
        holder.postTime = (TextView) convertView.findViewById(R.id.all_note_child_post_time);
        holder.noteLock = (TextView) convertView.findViewById(R.id.all_note_child_note_lock);

        holder.reprintBtn = (TextView) convertView.findViewById(R.id.note_reprint_btn);
        holder.praiseBtn = (TextView) convertView.findViewById(R.id.note_praise_btn);

        holder.picture = (ImageView) convertView.findViewById(R.id.all_note_child_picture_img_id);
        holder.noteText = (TextView) convertView.findViewById(R.id.all_note_child_note_text_id);
        holder.playPoint = (Button) convertView.findViewById(R.id.note_item_playpoint_btn);
        holder.moreHotBtn = (Button) convertView.findViewById(R.id.all_note_child_more_hot_btn_id);
        holder.noteItem = (RelativeLayout) convertView.findViewById(R.id.all_note_child_click_id);
        holder.splitLine = convertView.findViewById(R.id.all_note_child_split_line_id);
        return holder;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // An out-of-range section gets no header view at all.
        if (mList == null || section < 0 || section >= mList.size()) {
            return null;
        }
        // Reuses a recycled header when possible; its HeaderHolder travels in the view's tag.
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.item_all_note_header, parent, false);
            holder.typeName = (TextView) convertView.findViewById(R.id.all_note_header_text_id);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        setHeaderViews(holder, section);

        return convertView;
    }

    private void setHeaderViews(HeaderHolder holder, int section) {
        // A note type of 0 selects the hot icon and hot text, and any other type selects the new
        // ones. The text is formatted with the section's total count, not with the number of
        // loaded rows.
        int type = mList.get(section).getNoteType();
        Drawable rd = null;
        // type 0 is the hot note section
        if (type == 0) {
            rd = context.getResources().getDrawable(R.drawable.hot_note_icon);
            holder.typeName.setText(context.getString(R.string.total_hot_note, mList.get(section).getTotalCount()));
        } else {
            rd = context.getResources().getDrawable(R.drawable.new_note_icon);
            holder.typeName.setText(context.getString(R.string.total_new_note, mList.get(section).getTotalCount()));
        }
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
        // first or the icon gets no size.
        rd.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
        holder.typeName.setCompoundDrawables(rd, null, null, null);
    }

    private View getConvertView() {
        // Inflated without a parent, and the holder is attached as the tag so getItemView can read
        // it back after recycling.
        View convertView = inflater.inflate(R.layout.item_all_note_child, null);
        ItemHolder holder = initItemHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = getConvertView();
        }

        // The section's items are cast to NoteListGetInfo, the type every helper below reads.
        NoteListGetInfo noteInfo = (NoteListGetInfo) getItem(section, position);
        holder = (ItemHolder) convertView.getTag();

        // Every helper sets each state it touches in both directions, because a recycled row still
        // carries the values of the note it showed before.
        setMoreHotBtn(holder, section, position);
        setBtnTag(holder, section, position);
        setEditView(holder, noteInfo);
        setImage(holder, noteInfo);
        setSplitLine(holder, section, position);

        return convertView;
    }

    private void setMoreHotBtn(ItemHolder holder, int section, int position) {
        // Reset first, since the recycled row may have shown the button. It appears only on the
        // last loaded row of the hot section when more hot notes exist than are shown. For
        // example, a total of 12 with 5 loaded rows shows it at position 4.
        holder.moreHotBtn.setVisibility(View.GONE);
        GetNoteVo getNoteVo = getSection(section);
        if (getNoteVo != null
                && getNoteVo.getNoteType() == 0
                && getNoteVo.getTotalCount() > MAX_HOT_NOTE_COUNT
                && position == getNoteVo.getList().size() - 1) {
            holder.moreHotBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setEditView(ItemHolder holder, NoteListGetInfo noteInfo) {
        // A missing reprint flag counts as not reprinted.
        String isReprint = noteInfo.getIsReprint() == null ? "0" : noteInfo.getIsReprint();
        String postTime = "";

        // A count of exactly "0" shows the reprint label, and any other value shows the count text
        // itself.
        if ("0".equals(noteInfo.getReprintNumber())) {
            holder.reprintBtn.setText(R.string.note_reprint);
        } else {
            holder.reprintBtn.setText(noteInfo.getReprintNumber());
        }
        if ("1".equals(isReprint)) {
            holder.reprintBtn.setSelected(true);
        } else {
            holder.reprintBtn.setSelected(false);
        }

        // The lock shows only on the current account's own notes whose share value is present and
        // not "0". INVISIBLE keeps its space in the layout, unlike GONE.
        if (AppManager.getAccountId(context).equals(noteInfo.getUserId())) {
            if (noteInfo.getIsShare() != null && !"0".equals(noteInfo.getIsShare())) {
                holder.noteLock.setVisibility(View.VISIBLE);
            } else {
                holder.noteLock.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.noteLock.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(noteInfo.getContent())) {
            holder.noteText.setVisibility(View.GONE);
        } else {
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(noteInfo.getContent());
        }

        // The creation time is preferred. The location time is used when the creation time is
        // empty or formats to an empty string.
        if (!TextUtils.isEmpty(noteInfo.getCreateTime())) {
            postTime = TimeUtil.getStandardDate2(noteInfo.getCreateTime());
        }

        if (TextUtils.isEmpty(postTime)) {
            postTime = TimeUtil.getStandardDate2(noteInfo.getLocaltionTime());
        }

        // These defaults are written back into the note's user info object, so the literal text
        // "null" and a missing school both become empty, and a missing alias becomes a fixed
        // default, for later binds too.
        if (noteInfo.getUserInfoVo().school == null || "null".equals(noteInfo.getUserInfoVo().school)) {
            noteInfo.getUserInfoVo().school = "";
        }
        if (TextUtils.isEmpty(noteInfo.getUserInfoVo().userAlias)) {
            noteInfo.getUserInfoVo().userAlias = "无名学霸";
        }
        holder.userInfo.setText(AppManager.getUserName(noteInfo.getUserInfoVo().userAlias) + "  " + noteInfo.getUserInfoVo().school);
        holder.postTime.setText(postTime);
        // A missing play point is stored as "0". The value is parsed as a long and shown through
        // TimeUtil.getMinAndSec on a disabled button, so the button shows the time without taking
        // clicks.
        if (noteInfo.getVideoPlayPoint() == null) noteInfo.setVideoPlayPoint("0");
        holder.playPoint.setEnabled(false);
        holder.playPoint.setText(TimeUtil.getMinAndSec(Long.parseLong(noteInfo.getVideoPlayPoint())));
    }

    /**
     * The owner check here uses getUserId, while the lock check in setEditView uses getAccountId.
     */
    private void setImage(ItemHolder holder, NoteListGetInfo noteInfo) {
        //加载用户头像
        setHeadPortrait(holder, noteInfo);

        //设置图片
        if (AppManager.getUserId(context).equals(noteInfo.getUserId())) {
            setMyPicture(holder, noteInfo);
        } else {
            setOtherPicture(holder, noteInfo);
        }
    }

    private void setHeadPortrait(ItemHolder holder, NoteListGetInfo noteInfo) {
        // A null portrait URL becomes an empty string before the head-type check.
        String headPortraitUrl = noteInfo.getUserInfoVo().headPortrait == null ? "" : noteInfo.getUserInfoVo().headPortrait;
        // only head type 0 uses the portrait url
        headPortraitUrl = (noteInfo.getUserInfoVo().headType != UserInfo.HEAD_TYPE_NORMAL ? "" : headPortraitUrl);
        GalleryUtil.loadHeadPortraitToImageView(headPortraitUrl, holder.headPortrait, coverImageOptionsHeadPortrait);
    }

    private void setOtherPicture(ItemHolder holder, NoteListGetInfo noteInfo) {
        String url = noteInfo.getImgUrl() == null ? "" : noteInfo.getImgUrl();
        // Made visible first, so a row hidden for an earlier note shows its picture again.
        holder.picture.setVisibility(View.VISIBLE);
        if ("".equals(url)) {
            holder.picture.setVisibility(View.GONE);
        } else {
            // Another user's picture always goes through the network loader, with no Wi-Fi check
            // and no local fallback. If the display call throws, the placeholder is set as the
            // background instead.
            try {
                ImageLoader.getInstance().displayImage(url, holder.picture, coverImageOptionsPicture);
            } catch (Exception e) {
                holder.picture.setBackgroundResource(R.drawable.note_note_picture);
            }
        }
    }

    private void setMyPicture(ItemHolder holder, NoteListGetInfo noteInfo) {
        String url = noteInfo.getImgUrl() == null ? "" : noteInfo.getImgUrl();
        String imgName = noteInfo.getLocalImgName() == null ? "" : noteInfo.getLocalImgName();
        holder.picture.setVisibility(View.VISIBLE);

        // The picture is hidden only when the note has neither a URL nor a local image name.
        // Otherwise the network is tried first, and the local file is used only when loadNetImage
        // returns false.
        if ("".equals(url) && "".equals(imgName)) {
            holder.picture.setVisibility(View.GONE);
        } else if (!loadNetImage(holder, noteInfo)) {
            loadLocalImage(holder, noteInfo);
        }
    }

    private boolean loadNetImage(ItemHolder holder, NoteListGetInfo noteInfo) {
        // A network load is attempted only for a non-empty URL whose image flag is null or
        // "false".
        if (!TextUtils.isEmpty(noteInfo.getImgUrl()) && (noteInfo.getImgFlag() == null || "false".equals(noteInfo.getImgFlag()))) {
            // The local image name goes into the tag so ImageLoadingListener can save the
            // downloaded bitmap under that name.
            holder.picture.setTag(noteInfo.getLocalImgName());
            File file = null;
            try {
                // A URL that is already in the disk cache can be shown even without Wi-Fi. If the
                // cache lookup throws IllegalStateException, the method falls back to the local
                // file.
                file = ImageLoader.getInstance().getDiskCache().get(noteInfo.getImgUrl());
            } catch (IllegalStateException e) {
                return false;
            }
            // Without Wi-Fi and without a cached file, nothing is downloaded and false sends the
            // caller to the local file.
            if (isWiFiOn || file != null) {
                try {
                    ImageLoader.getInstance().displayImage(noteInfo.getImgUrl(), holder.picture, coverImageOptionsNet, new ImageLoadingListener());
                } catch (Exception e) {
                    holder.picture.setBackgroundResource(R.drawable.note_note_picture);
                }
                // True means a network load was started, even when the display call threw and only
                // the placeholder background was set.
                return true;
            }
        }
        return false;
    }

    private void loadLocalImage(ItemHolder holder, NoteListGetInfo noteInfo) {
        // Only a note flagged as local loads from disk. A non-local note whose network image was
        // not shown has its picture hidden.
        if ("true".equals(noteInfo.getLocalNoteFlag())) {
            String filePath = NoteImageUtil.getPath(noteInfo.getLocalImgName());
            String url = "file://" + filePath;
            if (TextUtils.isEmpty(filePath)) {
                holder.picture.setVisibility(View.GONE);
            } else {
                try {
                    ImageLoader.getInstance().displayImage(url, holder.picture, coverImageOptionsLocal);
                } catch (Exception e) {
                    holder.picture.setBackgroundResource(R.drawable.note_note_picture);
                }
            }
        } else {
            holder.picture.setVisibility(View.GONE);
        }
    }

    private void setSplitLine(ItemHolder holder, int section, int position) {
        // The last row of a section draws its divider edge to edge. Other rows inset it by the
        // 30px dimension on both sides.
        if (getCountForSection(section) - 1 == position) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.splitLine.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = 0;
            holder.splitLine.setLayoutParams(param);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.splitLine.getLayoutParams();
            param.leftMargin = (int) context.getResources().getDimension(R.dimen.dimen_30px);
            param.rightMargin = param.leftMargin;
            holder.splitLine.setLayoutParams(param);
        }
    }

    private void setBtnTag(ItemHolder holder, int section, int position) {
        // Each row gets a fresh SecPos, so a click reports the section and position of the note
        // bound at that moment.
        SecPos secPos = new SecPos(section, position);
        holder.reprintBtn.setTag(secPos);
        holder.noteItem.setTag(secPos);
        holder.headPortrait.setTag(secPos);
        // The more-hot button gets no SecPos tag. The click handler's cast then yields null, and
        // the more-hot branch never reads it.
        holder.moreHotBtn.setOnClickListener(onClickListener);
        holder.headPortrait.setOnClickListener(onClickListener);
        holder.reprintBtn.setOnClickListener(onClickListener);
        holder.noteItem.setOnClickListener(onClickListener);
    }

    private void onAliasClick(int section, int position) {
        NoteListGetInfo noteInfo = (NoteListGetInfo) getItem(section, position);
        // Skipped for a missing note, or when DoubleClick.isDouble() reports a repeated tap.
        // Otherwise the host gets the note owner's id and grade.
        if (noteInfo != null && !DoubleClick.isDouble()) {
            String userId = noteInfo.getUserId();
            String grade = noteInfo.getUserInfoVo().grade;
            itemListener.onAliasClick(userId, grade);
        }
    }

    /**
     * One shared handler for all rows, which dispatches by view id. Row, reprint and more-hot
     * clicks share the same DoubleClick gate as avatar clicks.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SecPos secPos = (SecPos) v.getTag();
            switch (v.getId()) {
                case R.id.note_reprint_btn:
                    if (!DoubleClick.isDouble()) {
                        itemListener.onReprintClick(secPos.section, secPos.position, v);
                    }
                    break;
                case R.id.all_note_child_click_id:
                    if (!DoubleClick.isDouble()) {
                        itemListener.onItemClick(secPos.section, secPos.position);
                    }
                    break;
                case R.id.all_note_child_avatar_img_id:
                    onAliasClick(secPos.section, secPos.position);
                    break;
                case R.id.all_note_child_more_hot_btn_id:
                    if (!DoubleClick.isDouble()) {
                        itemListener.onMoreHotClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Implemented by the host screen, which acts on clicks the adapter reports.
     */
    public interface ItemListener {
        void onAliasClick(String userId, String grade);

        void onItemClick(int section, int position);

        void onMoreHotClick();

        void onReprintClick(int section, int position, View view);
    }

    /**
     * Section and position recorded when a row is bound, so clicks can be mapped back to a note.
     */
    class SecPos {
        int section;
        int position;

        public SecPos(int section, int position) {
            this.section = section;
            this.position = position;
        }
    }

    private void initAnimation() {

        // The listener's callbacks are empty, so the animation just plays on whatever view
        // startAnimation gets.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.note_praise_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public void startAnimation(View view) {
        view.startAnimation(mAnimation);
    }

    /**
     * Reprinting parses the current count, adds one and marks the note as reprinted; for example,
     * "3" becomes "4". Undoing only clears the flag and leaves the count unchanged.
     */
    public void updateReprintBtn(int section, int position, boolean isReprint) {
        NoteListGetInfo noteInfo = (NoteListGetInfo) getItem(section, position);
        if (isReprint) {
            int count = Integer.valueOf(noteInfo.getReprintNumber());
            noteInfo.setIsReprint("1");
            noteInfo.setReprintNumber(String.valueOf(count + 1));
        } else {
            noteInfo.setIsReprint("0");
        }
        // Rebinding redraws the row through setEditView, which shows the new count and the
        // selected state.
        notifyDataSetChanged();
    }

    //图片下载完成调用
    class ImageLoadingListener extends SimpleImageLoadingListener {
        /**
         * Attached only by loadNetImage, so only the current user's network-loaded pictures are
         * saved locally.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            try {
                // The tag holds the local image name that loadNetImage set; with no tag, nothing
                // is saved. A failed save is only logged.
                if (view.getTag() != null) {
                    NoteImageUtil.saveImg(loadedImage, view.getTag().toString());
                }
            } catch (IOException e) {
                L.e(e.toString());
            }
        }
    }

}
