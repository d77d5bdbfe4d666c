package com.gardebex.share.android.view.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardebex.share.android.view.swipe.SimpleSwipeListener;
import com.gardebex.share.android.view.swipe.SwipeLayout;
import com.gardebex.share.android.view.swipe.interfaces.SwipeAdapterInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter whose rows may hold a SwipeLayout; one row is open at a time, -1 meaning
 * none.
 */
public abstract class RecyclerViewSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    public static final int INVALID_POSITION = -1;

    private int mOpenPosition = INVALID_POSITION;
    private final Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();

    public abstract void onSwipeBindViewHolder(VH viewHolder, int position);

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        bind(viewHolder.itemView, position);
        onSwipeBindViewHolder(viewHolder, position);
    }

    private void bind(View view, int position) {
        int resId = getSwipeLayoutResourceId(position);
        if (resId == INVALID_POSITION) {
            return;
        }
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        ValueBox box = (ValueBox) swipeLayout.getTag(resId);
        if (box == null) {
            box = new ValueBox();
            final ValueBox valueBox = box;
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    closeAllExcept(layout);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    closeAllExcept(layout);
                    mOpenPosition = valueBox.position;
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (mOpenPosition == valueBox.position) {
                        mOpenPosition = INVALID_POSITION;
                    }
                }
            });
            swipeLayout.addOnLayoutListener(new SwipeLayout.OnLayout() {
                @Override
                public void onLayout(SwipeLayout v) {
                    if (isOpen(valueBox.position)) {
                        v.open(false, false);
                    } else {
                        v.close(false, false);
                    }
                }
            });
            swipeLayout.setTag(resId, box);
            mShownLayouts.add(swipeLayout);
        }
        box.position = position;
    }

    private void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mShownLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }

    public void openItem(int position) {
        mOpenPosition = position;
        notifyDataSetChanged();
    }

    public void closeItem(int position) {
        if (mOpenPosition == position) {
            mOpenPosition = INVALID_POSITION;
        }
        notifyDataSetChanged();
    }

    public void closeAllItems() {
        mOpenPosition = INVALID_POSITION;
        for (SwipeLayout s : mShownLayouts) {
            s.close();
        }
    }

    public List<Integer> getOpenItems() {
        List<Integer> openItems = new ArrayList<Integer>();
        openItems.add(mOpenPosition);
        return openItems;
    }

    public boolean isOpen(int position) {
        return mOpenPosition == position;
    }

    private static class ValueBox {
        int position;
    }
}
