/*
 * Binds each message row of a list: it picks the row icon from the message's type and subtype,
 * fills in the title, time and body text, and shows a check icon only while edit mode is on.
 * Selection lives in each Message's isSelected flag inside mDatas, so a reused row view is redrawn
 * from the data and not from its old check mark. Taps, long presses and check-icon taps all go to
 * one MessageItemListener, which setListener must supply before the first touch. setEditState
 * switches modes by refreshing every visible row.
 */
package com.gardebex.share.android.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MessageAdapter extends CommonBaseAdapter<Message>{

    private boolean isEditorState = false;
    private MessageItemListener listener;

    /**
     * Icon loading options are built once per adapter with the icon preset, apart from the image
     * type handed to the base class.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_ICON);

    public MessageAdapter(Context context, List<Message> mDatas, int[] itemLayoutIds, ImageOptionsFactory.DisPlayImageType imageType) {
        super(context, mDatas, itemLayoutIds, imageType);
    }

    @Override
    public void convertItemView(final CommonViewHolder holder, Message item, int position) {

        holder.setText(R.id.item_message_title, item.title);

        // Plan messages and the two homework system subtypes use fixed local drawables; every
        // other message loads its icon from messageIconUrl.
        if (item.messageType == Message.MessageType.MSG_PLAN){
            holder.setImageResource(R.id.item_message_icon, R.drawable.message_icon_loading_bg);
        }else if (item.messageType == Message.MessageType.MSG_SYSTEM){
            if(Message.MSG_DECORATE_HOMEWORK == item.msgType){//布置作业
                holder.setImageResource(R.id.item_message_icon, R.drawable.msg_decorate_homework_icon);
            }else if(Message.MSG_CORRECT_HOMEWORK == item.msgType){//批改作业
                holder.setImageResource(R.id.item_message_icon, R.drawable.msg_correct_homework_icon);
            }else{
                holder.setImageUrl(R.id.item_message_icon, item.messageIconUrl, imageOptions);
            }
        }else {
            holder.setImageUrl(R.id.item_message_icon, item.messageIconUrl, imageOptions);
        }

        holder.setText(R.id.item_message_time, TimeUtil.getStandardDate(item.askReplyTime));
        holder.setText(R.id.item_message_detail, item.content);


        // The check background is set in both branches because a reused row view may still carry
        // the previous item's check state.
        ImageView editBtn = (ImageView) holder.getView(R.id.item_message_edit_icon);

        //刷新选中效果
        if (item.isSelected){
            editBtn.setBackgroundResource(R.drawable.download_check_btn);
        }else{
            editBtn.setBackgroundResource(R.drawable.download_uncheck_btn);
        }

        // GONE rather than INVISIBLE, so outside edit mode the icon takes no room in the row.
        if (isEditorState){
            editBtn.setVisibility(View.VISIBLE);
        }else {
            editBtn.setVisibility(View.GONE);
        }



        // The anonymous listeners read the final holder when clicked, and each helper finds its
        // item through the holder's position at that moment.
        holder.setOnClickListenr(R.id.message_list_item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(holder);
            }
        });

        holder.setOnLongClickListenr(R.id.message_list_item_root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickLongItem(holder);
                // Returning true consumes the long press, so on release Android does not also
                // deliver the ordinary click to this root view.
                return true;
            }
        });

        holder.setOnClickListenr(R.id.item_message_edit_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickMessageEdit(holder);

            }
        });

    }

    /**
     * Calls onEditClick on the listener, then toggles the pressed item, so an unselected row that
     * is long-pressed ends up selected.
     */
    private void onClickLongItem(CommonViewHolder holder) {
        listener.onEditClick();
        onClickMessageEdit(holder);
    }

    /**
     * Outside edit mode a tap opens the item through onItemClick; in edit mode the same tap only
     * toggles selection, just like a tap on the check icon.
     */
    private void onClickItem(CommonViewHolder holder) {
        if (!isEditorState){
            listener.onItemClick(holder.getPosititon());
        }else{
            onClickMessageEdit(holder);
        }
    }

    /**
     * 编辑选择
     * @param holder
     */
    private void onClickMessageEdit(CommonViewHolder holder) {

        // Flips the stored flag first (false becomes true), then repaints only this row's icon
        // instead of refreshing the whole list, and last reports the position through
        // onSelectClick.
        boolean state = !mDatas.get(holder.getPosititon()).isSelected;
        mDatas.get(holder.getPosititon()).isSelected = state;
        if (state){
            holder.getView(R.id.item_message_edit_icon).setBackgroundResource(R.drawable.download_check_btn);
        }else {
            holder.getView(R.id.item_message_edit_icon).setBackgroundResource(R.drawable.download_uncheck_btn);
        }

        listener.onSelectClick(holder.getPosititon());
    }


    @Override
    protected int getItemLayout(int viewType) {
        // Returns the first layout id for every viewType, so the array must hold at least one
        // entry.
        return itemLayoutIds[0];
    }

    public void setEditState(boolean isEditState) {
        isEditorState = isEditState;
        // notifyDataSetChanged rebinds the visible rows, so convertItemView shows or hides each
        // check icon under the new mode.
        notifyDataSetChanged();
    }

    public void setListener(MessageItemListener l){
        this.listener = l;
    }
}
