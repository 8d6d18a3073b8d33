package com.jaldalia.forexstrategies.activity;

import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import app.news.DividerItemDecoration;
import app.news.ListenerHub;
import app.news.PlaceholderResolver;

import app.utils.AppInfo;
import app.utils.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import analytics.Tracker;
import consent.ConsentChecker;
import listeners.DataListener;
import models.LinkItem;
import data.AdState;
import data.PurchaseState;

/**
 * Shows the application's about information
 */
public class AboutActivity extends GeneratedComponentActivity implements DataListener {

	@Inject
	Tracker tracker;

	@Inject
	ConsentChecker consentChecker;

	@Inject
	PurchaseState premiumState;

	@Inject
	AdState adManager;

	private TextView description;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, which looks up its views.
		setContentView(LayoutIds.activityAbout);
		setupViews();
		// This activity is registered as the hub's listener for as long as it exists.
		ListenerHub.getInstance()
			.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the hub's listener means data changes stop reaching this activity once it is
		// destroyed.
		ListenerHub.getInstance()
			.setListener(null);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (consentChecker.isTrial() && !premiumState.isPurchased()) {
			adManager.clear();
			// While consent is still required and the user is not premium, ads are refreshed and
			// the app's data is cleared and it restarts, so this screen is not kept in that state.
			AppUtils.clearDataAndRestart(this, false, getDisposables());
		}
		// A failure in screen tracking is only logged, so it never stops the activity from
		// resuming.
		try {
			tracker.trackScreen("/strategies/about/");
		} catch (final Exception e) {
			AppUtils.logError(e);
		}
	}

	@Override
	public void onDataChanged() {
		// The hub may call back off the main thread, and views may only be changed on the UI
		// thread.
		runOnUiThread(() -> updateDescription());
	}

	private void setupViews() {
		final Toolbar toolbar = findViewById(ViewIds.toolbar);
		setSupportActionBar(toolbar);
		// Get the support action bar
		final ActionBar actionBar = getSupportActionBar();
		// Check for null action bar
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			// Set the top bar title
			actionBar.setTitle(StringIds.aboutTitle);
		}

		// Find the links listing container
		final StrongRecyclerView linksView = findViewById(ViewIds.linksList);
		// Disable the nested scrolling of recycler
		linksView.setNestedScrollingEnabled(false);
		// Informing the recycler about the fixed size
		linksView.setHasFixedSize(true);
		// Disable the scrollbar for recycler
		linksView.setVerticalScrollBarEnabled(false);
		// Disable the item animator
		linksView.setItemAnimator(null);
		// Disable the layout animator
		linksView.setLayoutAnimation(null);
		// Disable clipping to padding
		linksView.setClipToPadding(false);
		// Initialize and add the item divider
		linksView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, DrawableIds.listDivider)));
		// Prepare the layout manager for recycler
		linksView.setLayoutManager(new LinearLayoutManager(this) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		});
		// Prepare the listings adapter
		final LinksAdapter adapter = new LinksAdapter(AppInfo.getLinks());
		// Attach adapter to listings recycler
		linksView.setAdapter(adapter);

		// Find the version view
		final TextView version = findViewById(ViewIds.versionText);
		// Find the version code view
		final TextView code = findViewById(ViewIds.buildText);
		// Find the copyright description view
		description = findViewById(ViewIds.copyrightText);
		// Set the version text on applicable view
		version.setText(getString(StringIds.versionFormat, AppUtils.getVersionName(), AppUtils.formatDate(1753127823419L)));
		// Set the version code on applicable view
		code.setText(getString(StringIds.buildFormat, AppUtils.getVersionCode()));
		// Set the copyright text on applicable view
		description.setText(AppInfo.getCopyright()
			.replace("\\\n",
				System.getProperty("line.separator")));
	}

	private void updateDescription() {
		// Set the copyright text on applicable view
		description.setText(AppInfo.getCopyright()
			.replace("\\\n",
				System.getProperty("line.separator")));
	}

	/**
	 * Used to render the list of links on application
	 */
	private class LinksAdapter extends RecyclerView.Adapter<LinkViewHolder> {

		/**
		 * This is a raw list. Every element must be a LinkItem, or getItem throws
		 * ClassCastException.
		 */
		private final List items;
		private LayoutInflater inflater;

		LinksAdapter(final List items) {
			this.items = items;
		}

		@Override
		public LinkViewHolder onCreateViewHolder(final ViewGroup parent,
			final int viewType) {
			// The inflater is created once, from the first parent's context, and reused for later
			// holders.
			if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
			// viewType is a layout id, taken from getItemViewType, so it is inflated directly.
			return new LinkViewHolder(inflater.inflate(viewType, parent, false));
		}

		@Override
		public void onBindViewHolder(final LinkViewHolder viewHolder, final int position) {
			bindTitle(viewHolder, position);
		}

		@Override
		public void onViewAttachedToWindow(final LinkViewHolder viewHolder) {
			super.onViewAttachedToWindow(viewHolder);
			attachClickListener(viewHolder);
		}

		@Override
		public void onViewDetachedFromWindow(final LinkViewHolder viewHolder) {
			super.onViewDetachedFromWindow(viewHolder);
			detachClickListener(viewHolder);
		}

		@Override
		public int getItemCount() {
			// A null link list shows as an empty list, not an error.
			return items == null ? 0 : items.size();
		}

		@Override
		public int getItemViewType(final int position) {
			// Every row uses the same layout, and this id is the one onCreateViewHolder inflates.
			return LayoutIds.itemLink;
		}

		private LinkItem getItem(final int position) {
			return (LinkItem) items.get(position);
		}

		private void bindTitle(final LinkViewHolder holder,
			final int position) {
			holder.title.setText(getItem(position).getTitle());
		}

		private void attachClickListener(final LinkViewHolder holder) {
			// The listener is set here and cleared in y, so only the holders passed to x respond
			// to clicks.
			holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
		}

		private void detachClickListener(final LinkViewHolder holder) {
			if (holder.itemView != null && holder.itemView.hasOnClickListeners()) {
				holder.itemView.setOnClickListener(null);
			}
		}

		private void onItemClick(final LinkViewHolder holder,
			final View view) {
			final int type = getItem(holder.getAdapterPosition()).getType();
			// Types other than 0, 1, 3 and 4 do nothing on click.
			switch (type) {
			case 0: // Open the link with a view intent
				final Intent webIntent = new Intent("android.intent.action.VIEW");
				webIntent.setData(Uri.parse(getItem(holder.getAdapterPosition()).getValue()));
				startActivity(webIntent);
				break;

			case 1: // Open the link in browser
				AppUtils.openUrlInBrowser(AboutActivity.this, getItem(holder.getAdapterPosition()).getValue());
				break;

			case 3: // Open the developer page on the store
				// The store app's scheme is tried first. If nothing can handle it, the same
				// developer id opens on the store's web page.
				try {
					startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("market://dev?id=" + getItem(holder.getAdapterPosition()).getValue())));
				} catch (final ActivityNotFoundException e) {
					startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/dev?id=" + getItem(
							holder.getAdapterPosition()).getValue())));
				}
				break;

			case 4:
				// Resolve the link, then open the result
				getDisposables().add(PlaceholderResolver.resolve(getItem(holder.getAdapterPosition()).getValue()).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(html -> showMessage(html), err -> showError(err)));
			}
		}

		private void showMessage(final String text) {
			AppUtils.openUrlInBrowser(AboutActivity.this, text);
		}

		private static void showError(final Throwable error) {
			AppUtils.logMessage(error.getMessage());
		}
	}

	/**
	 * Used to hold the list item with view references
	 */
	private static class LinkViewHolder extends RecyclerView.ViewHolder {

		/**
		 * This field hides the base class's itemView and is set to the same view in the
		 * constructor.
		 */
		View itemView;
		TextView title;

		LinkViewHolder(final View itemView) {
			super(itemView);
			this.itemView = itemView;
			title = itemView.findViewById(ViewIds.linkTitle);
		}
	}
}
