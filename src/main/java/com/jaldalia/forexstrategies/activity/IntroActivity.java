package com.jaldalia.forexstrategies.activity;

import app.component.ArrayIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import app.utils.AppUtils;

import data.AdState;
import data.PurchaseState;
import consent.ConsentChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

/**
 * The {@link BaseIntroActivity} shows the intro pages before opening the {@link MainActivity}
 */
public class IntroActivity extends BaseIntroActivity {

	@Inject
	ConsentChecker consentChecker;

	@Inject
	PurchaseState premiumState;

	@Inject
	AdState adManager;

	private ViewPager pager;
	private LinearLayout dotsContainer;
	private Button skipButton;
	private Button nextButton;
	private int[] pageLayouts;

	/**
	 * Index pageLayouts.length - 1 (3 with four pages) is the last page. There the next button
	 * reads "finish" and skip is hidden.
	 */
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(final int position,
			final float positionOffset,
			final int positionOffsetPixels) {
			// Do nothing
		}

		@Override
		public void onPageSelected(final int position) {
			notifyPageSelected(position);
			// Changing the button texts and visibility
			if (position == pageLayouts.length - 1) {
				// We are on last page
				nextButton.setText(getString(StringIds.introFinish));
				skipButton.setVisibility(View.GONE);
			} else {
				// We are on other pages
				nextButton.setText(getString(StringIds.introNext));
				skipButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(final int state) {
			// Do nothing
		}
	};

	/**
	 * Used to refresh the indicator dots for the selected page
	 *
	 * @param position
	 * 	the selected page position
	 */
	private void notifyPageSelected(final int position) {
		updateDots(position);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Calling super class as a method
		super.onCreate(savedInstanceState);
		// Lay out the content behind the system bars
		final Window window = getWindow();
		// Content is laid out full screen behind the system bars, and the layout stays stable when
		// the bars change.
		window.getDecorView()
			.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		// Set the window required content
		setContentView(LayoutIds.activityIntro);
		// Find the pager view reference
		pager = findViewById(ViewIds.introPager);
		// get the dots container view reference
		dotsContainer = findViewById(ViewIds.dotsLayout);
		// get the skip button view reference
		skipButton = findViewById(ViewIds.skipButton);
		// get the next button view reference
		nextButton = findViewById(ViewIds.nextButton);
		// Initialize the intro pages
		pageLayouts = new int[] {
			LayoutIds.introPage1, LayoutIds.introPage2,
			LayoutIds.introPage3, LayoutIds.introPage4
		};
		// Start updating the container indicator dots
		updateDots(0);
		// Create the pager adapter
		final IntroPagerAdapter pagerAdapter = new IntroPagerAdapter();
		// attach adapter to pager
		pager.setAdapter(pagerAdapter);
		// Set the current page listener
		pager.addOnPageChangeListener(pageListener);
		// Set click listener to skip button
		skipButton.setOnClickListener(view -> onSkipClick(view));
		// Set click listener to next button
		nextButton.setOnClickListener(view -> onNextClick(view));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (consentChecker.isTrial() && !premiumState.isPurchased()) {
			adManager.clear();
			AppUtils.clearDataAndRestart(this, false, getDisposables());
		}
	}

	/**
	 * Used to update the indicator dots on current position
	 *
	 * @param position
	 * 	the position to be shown activated
	 */
	private void updateDots(final int position) {
		// Get count of dots
		final int count = pageLayouts.length;
		// Preparation to hold area
		final TextView dots[] = new TextView[count];
		// Get first set of dot colors
		final int[] firstColors = getResources().getIntArray(ArrayIds.activeDotColors);
		// Get second set of dot colors
		final int[] secondColors = getResources().getIntArray(ArrayIds.inactiveDotColors);
		// Remove all dot view
		dotsContainer.removeAllViews();
		// Looping the nodes
		for (int i = 0; i < count; i++) {
			dots[i] = new TextView(this);
			// The HTML entity is rendered as a single bullet character.
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			dots[i].setTextColor(secondColors[position]);
			// Add node to container
			dotsContainer.addView(dots[i]);
		}
		// Checking pages are there
		if (count > 0) {
			// Only the dot at the selected position gets the active color.
			dots[position].setTextColor(firstColors[position]);
		}
	}

	/**
	 * Used to get the next index of pager item
	 */
	private int getNextIndex(final int position) {
		// The argument is an offset from the current page. For example, page 2 with offset 1 gives
		// 3.
		return pager.getCurrentItem() + position;
	}

	/**
	 * Used to open the main activity when user decides to skip
	 *
	 * @param view
	 * 	the view clicked by the user
	 */
	private void onSkipClick(final View view) {
		openMainActivity();
	}

	/**
	 * Used to open next tutorial page when user click
	 *
	 * @param view
	 * 	the view clicked by the user
	 */
	private void onNextClick(final View view) {
		// Get next index
		final int current = getNextIndex(1);
		// Check if it has been covered yet
		if (current < pageLayouts.length) {
			// Move to next tutorial page
			pager.setCurrentItem(current);
		} else {
			// It is last page, so
			// Open main activity
			openMainActivity();
		}
	}

	/**
	 * Used to open the {@link MainActivity} and close the intro
	 */
	private void openMainActivity() {
		startActivity(new Intent(IntroActivity.this, MainActivity.class));
		// Finishing the intro means Back from the main screen does not return to it.
		finish();
	}

	/**
	 * The {@link PagerAdapter} used to render the intro pages
	 */
	public class IntroPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(final ViewGroup container,
			final int position) {
			// Get the layout inflater
			final LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			// Inflate current page view
			final View view = inflater.inflate(pageLayouts[position], container, false);
			// Add the view to container
			container.addView(view);
			// Return the inflated view
			return view;
		}

		@Override
		public int getCount() {
			return pageLayouts.length;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			// Identity works here because instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public void destroyItem(final ViewGroup container,
			final int position,
			final Object object) {
			// The key object is the page view, so it is cast back and removed from the container.
			final View view = (View) object;
			container.removeView(view);
		}
	}

}
