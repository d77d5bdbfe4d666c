/*
 * A grid adapter of short-named video buttons with two modes fixed by itemType: 1 reads an
 * audition catalogue, and any other value reads a course catalogue. The constructor flattens the
 * chosen tree into a list with LinerListFormatter. getView labels and styles each video button
 * according to horizontalState, the current video id and the play records supplied through
 * setPlayInfo; new state only shows once the views are rebound. Each button carries its row
 * position as a tag, and clicks pass through onClickName to the HorizontalCatalogueListener.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.bean.app.UserPlayRecordPojo;
import com.gardebex.share.android.util.LinerListFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平目录适配器
 */
public class HorizontalCatalogueAdapter extends BaseAdapter {

    /**
     * Null until setPlayInfo; passed to CatalogueUtil.isHasPlayRecord to choose the finished
     * style.
     */
    private List<UserPlayRecordPojo> userPlayRecordPojos;
    private List<ClientAndroidCatalogue> clientAndroidCatalogueLists = new ArrayList<>();
    private List<AuditionCatalogue> auditionCatalogueLists = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int itemType ;
    /**
     * -1 means no video is highlighted until setPlayInfo supplies one.
     */
    private int curPlayVideoId = -1;
    private HorizontalCatalogueListener adapterListener;
    /**
     * Starts in the no-click state, so every video button is grey until setPlayInfo changes the
     * state.
     */
    private int horizontalState = HORIZONTAL_NONE_CLICK_STATE;
    public static final int HORIZONTAL_NONE_CLICK_STATE = 0;
    public static final int HORIZONTAL_CAN_LEARN_STATE = 1;
    public static final int HORIZONTAL_CANNOT_LEARN_STATE = 2;

    /**
     * For itemType 1 only auditionCatalogue is read, so it must be non-null; otherwise only
     * catalogueLite is read. The flattened lists are filled only here.
     */
    public HorizontalCatalogueAdapter(Context context, int itemType, AuditionCatalogue auditionCatalogue, ClientAndroidCatalogue catalogueLite, HorizontalCatalogueListener adapterListener) {
        super();
        this.context = context;
        this.itemType = itemType;
        this.adapterListener = adapterListener;
        this.inflater = LayoutInflater.from(context);
        if( 1 == itemType){
            LinerListFormatter.AuditionCatalogueTree2ListEx(auditionCatalogue.auditionCatalogues, auditionCatalogueLists);
        }else
            LinerListFormatter.CoursePackageTree2ListEx(catalogueLite.clientAndroidCatalogue, clientAndroidCatalogueLists);
        }

    @Override
    public int getCount() {
       // Any itemType other than 1 counts the course list.
       return 1 == itemType?getAuditionCatalogueCount():getCourseCatalogueCount();
    }

    private int getCourseCatalogueCount() {
        return clientAndroidCatalogueLists!=null&&!clientAndroidCatalogueLists.isEmpty()?clientAndroidCatalogueLists.size():0;
    }

    private int getAuditionCatalogueCount() {
        return auditionCatalogueLists!=null&&!auditionCatalogueLists.isEmpty()?auditionCatalogueLists.size():0;
    }

    @Override
    public Object getItem(int position) {
        return 1 == itemType?getAuditionCatalogueItem(position):getCourseCatalogueItem(position);
    }

    private Object getAuditionCatalogueItem(int position) {
        return !isValidAuditionPosition(position)?null:auditionCatalogueLists.get(position);
    }

    private Object getCourseCatalogueItem(int position) {
        return !isValidCoursePosition(position)?null:clientAndroidCatalogueLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A position is valid when the list is non-empty and 0 <= position < size; with 4 entries,
     * positions 0 to 3 pass.
     */
    private boolean isValidCoursePosition(int position){
        return clientAndroidCatalogueLists!=null&&!clientAndroidCatalogueLists.isEmpty()&&position>=0&&clientAndroidCatalogueLists.size()>position;
    }
    private boolean isValidAuditionPosition(int position){
        return auditionCatalogueLists!=null&&!auditionCatalogueLists.isEmpty()&&position>=0&&auditionCatalogueLists.size()>position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Out-of-range positions give a null view, checked against the audition list for itemType
        // 1 and against the course list for itemType 0.
        if((1==itemType&&!isValidAuditionPosition(position))||(itemType==0&&!isValidCoursePosition(position)))
            return null;

        HolderView holderView;
        if(convertView==null){
            holderView = new HolderView();
            convertView = inflater.inflate(R.layout.item_horizontal_grid_view,null);
            holderView.nameBtn = (Button)convertView.findViewById(R.id.course_catalogue_horizontal_grid_view_name_id);
            // The button's layout defaults are captured before any styling, so a recycled view can
            // later be reset for a non-video entry.
            holderView.defaultText = holderView.nameBtn.getText();
            holderView.defaultBackground = holderView.nameBtn.getBackground();
            holderView.defaultTextColors = holderView.nameBtn.getTextColors();
            // One listener is set per inflated view. It reads the position from the tag at click
            // time, so a recycled view reports the row it currently shows.
            holderView.nameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickName(v);
                }
            });
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // Re-tagged on every bind so the click handler sees this row's position.
        holderView.nameBtn.setTag(position);
        if(1 == itemType){
            AuditionCatalogue clientAndroidCatalogueLite = auditionCatalogueLists.get(position);
            setName(holderView, clientAndroidCatalogueLite.type, clientAndroidCatalogueLite.clientVideoLite.shortName);
            // Audition video ids are strings parsed to int; a non-numeric id throws
            // NumberFormatException here.
            setNameSelector(holderView, clientAndroidCatalogueLite.type,Integer.parseInt(clientAndroidCatalogueLite.clientVideoLite.id));
        }else {
            ClientAndroidCatalogue clientAndroidCatalogueLite = clientAndroidCatalogueLists.get(position);
            // Only type 6 course entries get a label and style; others show the layout defaults.
            if(ClientAndroidCatalogue.VIDEO_TYPE == clientAndroidCatalogueLite.type){
                setName(holderView, clientAndroidCatalogueLite.type, clientAndroidCatalogueLite.clientCatalogueVideo.shortName);
                setNameSelector(holderView, clientAndroidCatalogueLite.type, clientAndroidCatalogueLite.clientCatalogueVideo.id);
            }else {
                // The reset undoes any label and style a recycled view kept from a video entry.
                holderView.nameBtn.setText(holderView.defaultText);
                holderView.nameBtn.setBackgroundDrawable(holderView.defaultBackground);
                holderView.nameBtn.setTextColor(holderView.defaultTextColors);
            }
        }
        return convertView;
    }

    /**
     * Applies only to video entries. The no-click state gives a fixed grey background with
     * 0xff969696 text; the can-learn state chooses per video; any other state value gets the
     * normal selector with a grey colour list.
     */
    private void setNameSelector(HolderView holderView, int type, int id){
        if(ClientAndroidCatalogue.VIDEO_TYPE == type){
            if(horizontalState == HORIZONTAL_NONE_CLICK_STATE){
                holderView.nameBtn.setBackgroundResource(R.drawable.course_catalogue_horizontal_gray_btn);
                holderView.nameBtn.setTextColor(0xff969696);

            }else if(HORIZONTAL_CAN_LEARN_STATE == horizontalState){
                canLearnState(holderView, id);
            }else {
                holderView.nameBtn.setBackgroundResource(R.drawable.course_catalogue_horizontal_btn_selector);
                holderView.nameBtn.setTextColor(context.getResources().getColorStateList(R.color.horizontal_name_btn_gray_color_selector));
            }
        }
    }

    /**
     * Checks run in priority order: the current video first, then a played video, then the
     * default. For example, with curPlayVideoId 12, video 12 gets the pressed background and white
     * text even if it also has a play record.
     */
    private void canLearnState(HolderView holderView, int id) {
        if(id == curPlayVideoId){
            holderView.nameBtn.setBackgroundResource(R.drawable.course_catalogue_horizontal_btn_press);
            holderView.nameBtn.setTextColor(0xffffffff);
        }else if(CatalogueUtil.isHasPlayRecord(userPlayRecordPojos, id)){
            holderView.nameBtn.setBackgroundResource(R.drawable.course_catalogue_horizontal_finish_btn_selector);
            holderView.nameBtn.setTextColor(context.getResources().getColorStateList(R.color.horizontal_name_btn_color_selector));
        }else {
            holderView.nameBtn.setBackgroundResource(R.drawable.course_catalogue_horizontal_btn_selector);
            holderView.nameBtn.setTextColor(context.getResources().getColorStateList(R.color.horizontal_name_btn_color_selector));
        }
    }

    private void setName(HolderView holderView, int type, String shortName){
        if(ClientAndroidCatalogue.VIDEO_TYPE == type){
            holderView.nameBtn.setText(shortName);
        }
    }

    /**
     * Audition clicks wrap the single video in a new one-element list. Course clicks fire only
     * when the entry has a catalogue video whose time is non-zero, and they pass the current
     * horizontalState so the listener can decide what the click allows.
     */
    private void onClickName(View view) {
        // The tag is the Integer set in getView, unboxed here.
        int position = (int)view.getTag();
        if(null != adapterListener){
            if(1 == itemType){
                AuditionCatalogue clientAndroidCatalogueLite = auditionCatalogueLists.get(position);
                List<ClientVideoLite> clientVideoLiteArrayList=new ArrayList<ClientVideoLite>();
                clientVideoLiteArrayList.add(clientAndroidCatalogueLite.clientVideoLite);
                adapterListener.onClickVideo(clientVideoLiteArrayList);
            }else {
                ClientAndroidCatalogue clientAndroidCatalogueLite = clientAndroidCatalogueLists.get(position);
                if(null != clientAndroidCatalogueLite && null != clientAndroidCatalogueLite.clientCatalogueVideo){
                    ClientCatalogueVideo clientCatalogueVideo = clientAndroidCatalogueLite.clientCatalogueVideo;
                    if(clientCatalogueVideo.time!=0)
                        adapterListener.onClickVideo(clientCatalogueVideo,horizontalState);
                }
            }
        }
    }

    /**
     * Per-row cache stored in the inflated view's tag, holding the button and its captured layout
     * defaults.
     */
    class HolderView{
        Button nameBtn ;
        CharSequence defaultText;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }

    /**
     * The values are stored as given and take effect at the next getView; horizontalState should
     * be one of the three state constants.
     */
    public void setPlayInfo(int videoId, List<UserPlayRecordPojo> userPlayRecordPojos,int horizontalState) {
        this.curPlayVideoId = videoId;
        this.userPlayRecordPojos = userPlayRecordPojos;
        this.horizontalState = horizontalState;
    }
}
