/*
 * Backs a sectioned list of credit entries: each CreditListInfo in the list passed to setList
 * becomes a section whose header shows its type name, and each CreditPojo in that entry's inner
 * list becomes a row. A row shows either its score as text or a claim button, depending on login
 * state and the item's isReceived value. Pressing the button hands the row's score view, the
 * button and the row's section and position to the CreditItemClickListener given at construction.
 * Until setList is called the adapter reports zero sections.
 */
package com.gardebex.share.android.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.CreditPojo;
import com.gardebex.video.account.bean.Account;
import com.handmark.pulltorefresh.extras.view.SectionedBaseAdapter;

import java.util.List;

public class CreditAdapter extends SectionedBaseAdapter {

    /**
     * The outer list indexes sections and each entry's getmCreditLists() holds that section's
     * rows; it is kept by reference, so edits the caller makes show after notifyDataSetChanged.
     */
    private List<CreditListInfo> mCreditList;
    private LayoutInflater inflater;
    private Context context;
    private CreditItemClickListener mListener;

    public CreditAdapter(Context context, CreditItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        mListener = listener;
    }

    /**
     * Stores the caller's list without copying and redraws; passing null makes the view report
     * zero sections.
     */
    public void setList(List<CreditListInfo> list) {
        mCreditList = list;
        notifyDataSetChanged();
    }

    public List<CreditListInfo> getList() {
        return mCreditList;
    }

    @Override
    public int getSectionCount() {
        return mCreditList == null ? 0 : mCreditList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Expects section to be within the outer list; a null inner list counts as a section with
        // zero rows.
        return mCreditList != null && mCreditList.get(section).getmCreditLists() != null ? mCreditList.get(section).getmCreditLists().size():0;
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns null for an out-of-range section or position, e.g. section 2 when only sections
        // 0 and 1 exist; this path expects the section's inner list to be non-null.
        return section >= 0 && mCreditList != null && section < mCreditList.size() ? position >= 0 && position < mCreditList.get(section).getmCreditLists().size() ? mCreditList.get(section).getmCreditLists().get(position) : null : null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // With no data or an out-of-range section no header view is produced.
        if (mCreditList != null && section >= 0 && section < mCreditList.size()) {
            HeaderHolder holder;
            // The holder rides on the view's tag, so findViewById runs only when a header is first
            // inflated and recycled headers reuse it.
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = inflater.inflate(R.layout.item_my_credit_header, parent, false);
                holder.headName = (TextView) convertView.findViewById(R.id.item_my_credit_header_text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            setHeaderViews(holder, section);
            return convertView;
        }
        return null;
    }

    private void setHeaderViews(HeaderHolder holder, int section) {
        holder.headName.setText(mCreditList.get(section).getTypeName());
        holder.headName.setVisibility(View.VISIBLE);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // getConvertView attaches an ItemHolder as the tag, which is what lets a recycled row be
        // cast back to its holder here.
        if (convertView == null) {
            convertView = getConvertView();
        }
        ItemHolder holder = (ItemHolder)convertView.getTag();
        initView(holder,section,position);
        return convertView;
    }

    private ItemHolder initItemHolder(View convertView){
        ItemHolder holder = new ItemHolder();
        holder.itemRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_credit_child_rl);
        holder.creditName = (TextView) convertView.findViewById(R.id.item_my_credit_child_text);
        holder.haveGotCredit = (TextView) convertView.findViewById(R.id.item_my_credit_have_got);
        holder.getCreditBtn = (Button) convertView.findViewById(R.id.item_my_credit_will_get);
        return holder;
    }

    class ItemHolder {
        RelativeLayout itemRelativeLayout;
        TextView creditName;
        TextView haveGotCredit;
        Button getCreditBtn;
    }

    class HeaderHolder {
        TextView headName;
    }

    private View getConvertView(){
        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // parent.
        View convertView = inflater.inflate(R.layout.item_my_credit_child, null);
        ItemHolder holder = initItemHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Picks which of the two row widgets is visible: logged in with isReceived 0 shows only the
     * "+score" text, logged in with any other value shows the enabled claim button labelled with
     * the score, and logged out always shows the text. E.g. score 5, isReceived 1, logged in: the
     * button shows, ending in "+5".
     */
    private void initView(final ItemHolder holder, int section, int position) {
        CreditPojo item = (CreditPojo) getItem(section,position);
        final SecPos secPos = new SecPos(section, position);
        Account account = AppManager.getUserAccount();
        if (!account.isNull() && AppManager.isLogin()) {
            if (item.getIsReceived() == 0) {
                holder.haveGotCredit.setVisibility(View.VISIBLE);
                holder.haveGotCredit.setText("+" + item.getScore());
                holder.getCreditBtn.setVisibility(View.INVISIBLE);
            } else {
                holder.haveGotCredit.setVisibility(View.INVISIBLE);
                holder.getCreditBtn.setVisibility(View.VISIBLE);
                holder.getCreditBtn.setEnabled(true);
                holder.getCreditBtn.setText("领取+" + item.getScore());
            }
        } else {
            holder.haveGotCredit.setVisibility(View.VISIBLE);
            holder.haveGotCredit.setText("+" + item.getScore());
            holder.getCreditBtn.setVisibility(View.INVISIBLE);
        }
        holder.creditName.setText(item.getRule());
        // The section and position are put on the button tag at every bind and read back from the
        // clicked view, so a recycled row reports the row it currently shows.
        holder.getCreditBtn.setTag(secPos);
        holder.getCreditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecPos sec = (SecPos) v.getTag();
                // The score view goes first because the activity uses it as the start point of its
                // fly animation.
                mListener.onItemClick(holder.haveGotCredit,v,sec.section,sec.position);
            }
        });
    }

    /**
     * Section and position pair stored on the claim button's tag.
     */
    class SecPos{
        int section;
        int position;
        public SecPos(int section, int position) {
            this.section = section;
            this.position = position;

        }
    }

    /**
     * Claim-button callback; section and position index into the list given to setList.
     */
    public interface CreditItemClickListener{
        public void onItemClick(View startView, View view , int section, int position);
    }
}
