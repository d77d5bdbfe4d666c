package com.handmark.pulltorefresh.extras.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is its header row followed by its items. Flat list
 * positions are mapped to (section, position in section), -1 standing for the header.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	private SparseArray<Integer> mSectionPositionCache = new SparseArray<Integer>();
	private SparseArray<Integer> mSectionCache = new SparseArray<Integer>();
	private SparseArray<Integer> mSectionCountCache = new SparseArray<Integer>();
	private int mCount = -1;
	private int mSectionCount = -1;

	@Override
	public void notifyDataSetChanged() {
		clearCaches();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		clearCaches();
		super.notifyDataSetInvalidated();
	}

	private void clearCaches() {
		mSectionCache.clear();
		mSectionPositionCache.clear();
		mSectionCountCache.clear();
		mCount = -1;
		mSectionCount = -1;
	}

	@Override
	public final int getCount() {
		if (mCount >= 0) {
			return mCount;
		}
		int count = 0;
		for (int i = 0; i < internalGetSectionCount(); i++) {
			count += internalGetCountForSection(i);
			count++; // for the header view
		}
		mCount = count;
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(int position) {
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
		}
		return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position),
				convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	public final int getSectionForPosition(int position) {
		Integer cachedSection = mSectionCache.get(position);
		if (cachedSection != null) {
			return cachedSection;
		}
		int sectionStart = 0;
		for (int i = 0; i < internalGetSectionCount(); i++) {
			int sectionCount = internalGetCountForSection(i);
			int sectionEnd = sectionStart + sectionCount + 1;
			if (position >= sectionStart && position < sectionEnd) {
				mSectionCache.put(position, i);
				return i;
			}
			sectionStart = sectionEnd;
		}
		return 0;
	}

	/** The position inside its section, -1 for the section's header. */
	public int getPositionInSectionForPosition(int position) {
		Integer cachedPosition = mSectionPositionCache.get(position);
		if (cachedPosition != null) {
			return cachedPosition;
		}
		int sectionStart = 0;
		for (int i = 0; i < internalGetSectionCount(); i++) {
			int sectionCount = internalGetCountForSection(i);
			int sectionEnd = sectionStart + sectionCount + 1;
			if (position >= sectionStart && position < sectionEnd) {
				int positionInSection = position - sectionStart - 1;
				mSectionPositionCache.put(position, positionInSection);
				return positionInSection;
			}
			sectionStart = sectionEnd;
		}
		return 0;
	}

	public final boolean isSectionHeader(int position) {
		int sectionStart = 0;
		for (int i = 0; i < internalGetSectionCount(); i++) {
			if (position == sectionStart) {
				return true;
			} else if (position < sectionStart) {
				return false;
			}
			sectionStart += internalGetCountForSection(i) + 1;
		}
		return false;
	}

	private int internalGetCountForSection(int section) {
		Integer cachedSectionCount = mSectionCountCache.get(section);
		if (cachedSectionCount != null) {
			return cachedSectionCount;
		}
		int sectionCount = getCountForSection(section);
		mSectionCountCache.put(section, sectionCount);
		return sectionCount;
	}

	private int internalGetSectionCount() {
		if (mSectionCount >= 0) {
			return mSectionCount;
		}
		mSectionCount = getSectionCount();
		return mSectionCount;
	}

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
