/*
 * Tracks which swipe rows of a sectioned list are open, keyed by a section and a position inside
 * it, either as one mutable record in Single mode or as a set of records in Multiple mode. bind
 * attaches a SwipeMemory and an OnLayoutListener to each SwipeLayout once, keeps them in a
 * ValueBox tag under the layout's resource id, and on later binds of a reused view only updates
 * their coordinates. SwipeMemory writes opens and closes reported by the layout into the record;
 * OnLayoutListener reads the record back on every layout pass and opens or closes the view to
 * match. openItem and closeItem change the record and then ask the adapter to refresh, so views
 * pick up the new state when they are laid out again.
 */
package com.gardebex.share.android.view.swipe.implments;

import android.view.View;

import com.gardebex.share.android.view.swipe.SimpleSwipeListener;
import com.gardebex.share.android.view.swipe.SwipeLayout;
import com.gardebex.share.android.view.swipe.interfaces.SectionedSwipeAdapterInterface;
import com.gardebex.share.android.view.swipe.interfaces.SectionedSwipeItemMangerInterface;
import com.gardebex.share.android.view.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SectionedSwipeItemMangerImpl implements SectionedSwipeItemMangerInterface {

    /**
     * Marks the Single-mode record as "no row open" when both fields hold it.
     */
    public static final int INVALID_POSITION = -1;
    protected SectionedSwipeAdapterInterface swipeAdapterInterface;
    private Attributes.Mode mode = Attributes.Mode.Single;
    /**
     * Single mode mutates this one object in place instead of replacing it; getOpenItems hands out
     * this same instance.
     */
    protected SectionPosition mOpenSectionPosition = new SectionPosition(INVALID_POSITION, INVALID_POSITION);
    /**
     * SectionPosition does not override equals or hashCode, so this set compares by identity;
     * lookups therefore scan with contains instead of calling Set.contains.
     */
    protected Set<SectionPosition> mOpenSectionPositions = new HashSet<SectionPosition>();

    /**
     * Every SwipeLayout bound so far, open or closed, until removeShownLayouts takes it out.
     */
    protected Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();

    public SectionedSwipeItemMangerImpl(SectionedSwipeAdapterInterface swipeAdapterInterface) {
        if (swipeAdapterInterface == null)
            throw new IllegalArgumentException("SwipeAdapterInterface can not be null");
        this.swipeAdapterInterface = swipeAdapterInterface;
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        // Switching mode forgets the open rows of both modes, so no row counts as open afterwards.
        mOpenSectionPositions.clear();
        mOpenSectionPosition.setSectionPosition(INVALID_POSITION, INVALID_POSITION);
    }

    public void bind(View view, int section, int position) {
        // The adapter chooses the SwipeLayout id per row, and the same id is used as the tag key.
        int resId = swipeAdapterInterface.getSwipeLayoutResourceId(section, position);

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // A null tag means this view has never been bound, so listeners are added only once per
        // view and do not pile up on reuse.
        if (swipeLayout.getTag(resId) == null) {
            SectionedSwipeItemMangerImpl.OnLayoutListener onLayoutListener = new SectionedSwipeItemMangerImpl.OnLayoutListener(section, position);
            SectionedSwipeItemMangerImpl.SwipeMemory swipeMemory = new SectionedSwipeItemMangerImpl.SwipeMemory(section, position);
            swipeLayout.addSwipeListener(swipeMemory);
            swipeLayout.addOnLayoutListener(onLayoutListener);
            swipeLayout.setTag(resId, new SectionedSwipeItemMangerImpl.ValueBox(section, position, swipeMemory, onLayoutListener));

            mShownLayouts.add(swipeLayout);
        } else {
            // A reused view now shows another row, so its listeners must report and restore the
            // new coordinates rather than the old ones.
            SectionedSwipeItemMangerImpl.ValueBox valueBox = (ValueBox) swipeLayout.getTag(resId);
            valueBox.swipeMemory.setPosition(section, position);
            valueBox.onLayoutListener.setPosition(section, position);
            valueBox.position = position;
            valueBox.section = section;
        }

    }

    @Override
    public void openItem(int section, int position) {
        if (mode == Attributes.Mode.Multiple) {
            // The scan keeps one record per row, since the identity-based set would otherwise
            // accept duplicates.
            if (!containsSectionPositions(section, position)) {
                SectionPosition sectionPosition = new SectionPosition(section, position);
                mOpenSectionPositions.add(sectionPosition);
            }
        } else {
            // Single mode keeps one open row, so this replaces any previous one.
            mOpenSectionPosition.setSectionPosition(section, position);
        }
        swipeAdapterInterface.notifyDatasetChanged();
    }

    @Override
    public void closeItem(int section, int position) {
        if (mode == Attributes.Mode.Multiple) {
            removeSectionPositions(section, position);
        } else {
            // The record is cleared only if it names this exact row; closing any other row leaves
            // it as it is.
            if (mOpenSectionPosition.contains(section, position))

                mOpenSectionPosition.setSectionPosition(INVALID_POSITION, INVALID_POSITION);
        }
        swipeAdapterInterface.notifyDatasetChanged();
    }

    private void removeSectionPositions(int section, int position) {
        if (mOpenSectionPositions == null || mOpenSectionPositions.isEmpty())
            return;

        Iterator<SectionPosition> iterator = mOpenSectionPositions.iterator();
        while (iterator.hasNext()) {
            SectionPosition sectionedPosition = iterator.next();
            // Returns right after the removal, so the iterator is not advanced after the set has
            // changed; only the first match is removed.
            if (sectionedPosition.contains(section, position)) {
                mOpenSectionPositions.remove(sectionedPosition);
                return;
            }
        }
    }

    private boolean containsSectionPositions(int section, int position) {
        if (mOpenSectionPositions == null || mOpenSectionPositions.isEmpty())
            return false;

        Iterator<SectionPosition> iterator = mOpenSectionPositions.iterator();
        while (iterator.hasNext()) {
            SectionPosition sectionedPosition = iterator.next();
            if (sectionedPosition.contains(section, position))
                return true;
        }
        return false;
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        // Compares by reference, so only the given layout instance is left as it is.
        for (SwipeLayout s : mShownLayouts) {
            if (s != layout)
                s.close();
        }
    }

    @Override
    public void closeAllItems() {
        // The record is cleared before the views are closed, so a layout pass afterwards keeps
        // them closed.
        if (mode == Attributes.Mode.Multiple) {
            mOpenSectionPositions.clear();
        } else {
            mOpenSectionPosition.setSectionPosition(INVALID_POSITION, INVALID_POSITION);
        }

        for (SwipeLayout s : mShownLayouts) {
            s.close();
        }
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public List<SectionPosition> getOpenItems() {
        List<SectionPosition> sectionedPositions;
        if (mode == Attributes.Mode.Multiple) {
            sectionedPositions = new ArrayList<SectionPosition>(mOpenSectionPositions);
        } else {
            sectionedPositions = new ArrayList<SectionPosition>();
            // In Single mode the list always has one element, which holds INVALID_POSITION in both
            // fields when no row is open.
            sectionedPositions.add(mOpenSectionPosition);
        }
        return sectionedPositions;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        // Returns a new list of every bound layout, whether open or not.
        return new ArrayList<SwipeLayout>(mShownLayouts);
    }

    @Override
    public boolean isOpen(int section, int position) {
        // Multiple mode scans the set; Single mode compares with the one record.
        return mode == Attributes.Mode.Multiple ? containsSectionPositions(section, position) : mOpenSectionPosition.contains(section, position);
    }

    public class SectionPosition {
        public int section;
        public int position;

        public SectionPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }

        public void setSectionPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }

        public boolean contains(int section, int position) {
            // True only when both section and position match exactly.
            return this.position == position && this.section == section;
        }
    }

    class SwipeMemory extends SimpleSwipeListener {
        private int section;
        private int position;

        SwipeMemory(int section, int position) {
            this.section = section;
            this.position = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // A row closed by the user is removed from the record the same way closeItem removes
            // it, but without an adapter refresh.
            if (mode == Attributes.Mode.Multiple) {
                removeSectionPositions(section, position);
            } else {
                if (mOpenSectionPosition.contains(section, position))

                    mOpenSectionPosition.setSectionPosition(INVALID_POSITION, INVALID_POSITION);
            }
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // In Single mode other rows start closing as soon as this one begins to open, not only
            // once it is fully open.
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                if (!containsSectionPositions(section, position))
                    mOpenSectionPositions.add(new SectionPosition(section, position));
            } else {
                // Closing the others again here covers rows that were shown after the swipe
                // started.
                closeAllExcept(layout);
                mOpenSectionPosition.setSectionPosition(section, position);
            }
        }

        public void setPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }
    }

    class OnLayoutListener implements SwipeLayout.OnLayout {
        private int section;
        private int position;

        OnLayoutListener(int section, int position) {
            this.section = section;
            this.position = position;
        }

        public void setPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout v) {
            // Reapplies the recorded state on each layout, so a reused view shows the state of the
            // row it is bound to now.
            if (isOpen(section, position)) {
                v.open(false, false);
            } else {
                v.close(false, false);
            }
        }

    }

    /**
     * Stored as the view tag so a later bind can reach this view's listeners and update their
     * coordinates.
     */
    class ValueBox {
        SwipeMemory swipeMemory;
        OnLayoutListener onLayoutListener;
        int position;
        int section;

        ValueBox(int section, int position, SwipeMemory swipeMemory, OnLayoutListener onLayoutListener) {
            this.section = section;
            this.position = position;
            this.swipeMemory = swipeMemory;
            this.onLayoutListener = onLayoutListener;
        }
    }
}
