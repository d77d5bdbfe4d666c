package com.gardebex.share.android.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tab's data loads once, the first time the tab is shown with its views made. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	public static class Tab extends BaseFragment {
		int loads;
		View view;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = new View(getActivity());
			return view;
		}

		@Override
		protected void lazyLoad() {
			super.lazyLoad();
			// the views exist by now
			assertEquals(true, view != null);
			loads++;
		}
	}

	private static Tab add(boolean visible) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(View.generateViewId());
		activity.setContentView(container);
		Tab tab = new Tab();
		tab.setUserVisibleHint(visible);
		activity.getSupportFragmentManager().beginTransaction().add(container.getId(), tab).commitNow();
		return tab;
	}

	@Test
	public void aTabShownAtOnceLoadsOnceItsViewsExist() {
		Tab tab = add(true);
		assertEquals(1, tab.loads);
		tab.setUserVisibleHint(false);
		tab.setUserVisibleHint(true);
		assertEquals(1, tab.loads);
	}

	@Test
	public void aHiddenTabLoadsWhenItIsFirstShown() {
		Tab tab = add(false);
		assertEquals(0, tab.loads);
		tab.setUserVisibleHint(true);
		assertEquals(1, tab.loads);
	}
}
