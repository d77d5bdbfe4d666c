package com.gardebex.share.android.view.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardebex.share.android.view.swipe.SimpleSwipeListener;
import com.gardebex.share.android.view.swipe.SwipeLayout;
import com.gardebex.share.android.view.swipe.interfaces.SwipeAdapterInterface;
import com.gardebex.share.android.view.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter whose rows may hold a SwipeLayout. In Single mode one row is open at a
 * time (-1 meaning none), in Multiple mode any number.
 */
public abstract class RecyclerViewSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    public static final int INVALID_POSITION = -1;

    private Attributes.Mode mode = Attributes.Mode.Single;
    private int mOpenPosition = INVALID_POSITION;
    private final Set<Integer> mOpenPositions = new HashSet<Integer>();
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
                    if (mode == Attributes.Mode.Single) {
                        closeAllExcept(layout);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    if (mode == Attributes.Mode.Multiple) {
                        mOpenPositions.add(valueBox.position);
                    } else {
                        closeAllExcept(layout);
                        mOpenPosition = valueBox.position;
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (mode == Attributes.Mode.Multiple) {
                        mOpenPositions.remove(valueBox.position);
                    } else if (mOpenPosition == valueBox.position) {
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

    public Attributes.Mode getMode() {
        return mode;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        mOpenPositions.clear();
        mOpenPosition = INVALID_POSITION;
    }

    public void openItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            mOpenPositions.add(position);
        } else {
            mOpenPosition = position;
        }
        notifyDataSetChanged();
    }

    public void closeItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            mOpenPositions.remove(position);
        } else if (mOpenPosition == position) {
            mOpenPosition = INVALID_POSITION;
        }
        notifyDataSetChanged();
    }

    public void closeAllItems() {
        mOpenPositions.clear();
        mOpenPosition = INVALID_POSITION;
        for (SwipeLayout s : mShownLayouts) {
            s.close();
        }
    }

    /** Single mode: one entry, -1 when no row is open. */
    public List<Integer> getOpenItems() {
        if (mode == Attributes.Mode.Multiple) {
            return new ArrayList<Integer>(mOpenPositions);
        }
        List<Integer> openItems = new ArrayList<Integer>();
        openItems.add(mOpenPosition);
        return openItems;
    }

    public boolean isOpen(int position) {
        return mode == Attributes.Mode.Multiple ? mOpenPositions.contains(position) : mOpenPosition == position;
    }

    private static class ValueBox {
        int position;
    }
}
