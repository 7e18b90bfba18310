/*
 * Shows a three-page image help pager with one dot indicator per page. It also stores the
 * preference value "123456" under user_config/app_password whenever the layout initialises.
 * initViews must run before initPages, because the indicator dots are added to indicatorGroup. The
 * adapter serves prebuilt ImageViews. Page changes repaint the dots and show the intro button only
 * on the last page, whose listener leads on through HelpToGuideClick. Every key press is consumed.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

public class HelpPage extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewGroup indicatorGroup;
	/**
	 * Built once in initPages and reused by the adapter for every position.
	 */
	private ImageView[] pages;
	private ImageView[] indicators; 
	private Button introButton;
	
	/**
	 * The array length sets the page count, the indicator count and the adapter's getCount.
	 */
	private int[] pageImageIds;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_help);
		useDecorStyle = true;
		
		initViews();
		// The views must be looked up first, because initPages adds dots to indicatorGroup.
		initPages();
		
		// The adapter is attached only after pages exists, because it reads that array.
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	private void initPages() {
		// Runs every time the layout is initialised and overwrites any stored value.
		PreferenceUtils.put("user_config",
				"app_password", "123456");
		
		pageImageIds = new int[] { R.drawable.help_item01,
				R.drawable.help_item02, R.drawable.help_item03 };
		pages = new ImageView[pageImageIds.length];

		for (int i = 0; i < pages.length; i++) {
			ImageView view = new ImageView(this);
			pages[i] = view;
			pages[i].setBackgroundResource(pageImageIds[i]);
		}

		// 动态获取底部页签,创建对应个数的ImageView
		indicators = new ImageView[pageImageIds.length];

		for (int i = 0; i < indicators.length; i++) {
			ImageView view = new ImageView(this);

			// 设置imageView的宽度和高度
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
			view.setLayoutParams(layoutParams);

			indicators[i] = view;

			// Only the first dot starts focused, matching setCurrentItem(0).
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.help_focused_true);
			} else {
				indicators[i].setBackgroundResource(R.drawable.help_focused_false);
			}

			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Adds 5 px of spacing on each side of every dot.
			indicatorParams.leftMargin = 5;
			indicatorParams.rightMargin = 5;
			indicatorGroup.addView(view, indicatorParams);
		}
	}

	private void initViews() {
		introButton = (Button) findViewById(R.id.help_intent);
		viewPager = (ViewPager) findViewById(R.id.help_viewPager);
		indicatorGroup = (ViewGroup) findViewById(R.id.help_viewGroup);
	}

	public class MyAdapter extends android.support.v4.view.PagerAdapter {
		// 设置viewpager的大小
		@Override
		public int getCount() {
			// Three pages, one per help image.
			return pageImageIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so a key matches only its own
			// ImageView.
			return view == object;
		}

		// 实例化对应position的视图对象
		@Override
		public Object instantiateItem(View container, int position) {
			// destroyItem does not detach pages, so a page instantiated again already has a
			// parent; the resulting addView failure is swallowed and the same view is returned.
			try {
				((ViewPager) container).addView(pages[position % pages.length],
						0);
			} catch (Exception e) {
			}
			// With getCount equal to pages.length, the modulo leaves positions 0 to 2 unchanged.
			return pages[position % pages.length];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicators(position % pages.length);
		// Position 2 is the last of the three pages, so the intro button appears only there.
		if (position == 2) {
			introButton.setVisibility(View.VISIBLE);
			// A fresh listener is attached each time the last page is selected.
			introButton.setOnClickListener(new HelpToGuideClick(this));
		} else {
			introButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Exactly one dot gets the focused drawable, and all the others get the unfocused one.
	 */
	private void updateIndicators(int currentIndex) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == currentIndex) {
				indicators[i].setBackgroundResource(R.drawable.help_focused_true);
			} else {
				indicators[i].setBackgroundResource(R.drawable.help_focused_false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, including back, so keys cannot leave this screen.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
