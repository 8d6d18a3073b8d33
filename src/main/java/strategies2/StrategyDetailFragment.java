/*
 * Shows one strategy's detail screen, with a state switcher flipping between loading, content and
 * error layouts while the presenter fetches data. When showInfo gets a detail with a non-empty
 * content list, bindStrategy fills the title, summary and ratings, and renderContent builds a
 * vertical layout of paragraph, bullet and image views inside an RxJava Single, then attaches it
 * on the main thread. Image URLs are kept in a SparseArray keyed by generated view id and handed
 * to Picasso once the layout exists. A user rating goes to the presenter, and the rating bar stays
 * locked until showRatingSaved or showRatingFailed answers. onCreateView must run first, because
 * initViews creates the state switcher and finds every view the other methods use.
 */
package strategies2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import base.BaseFragment;

import app.component.ColorIds;
import app.component.DrawableIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import app.utils.AppSettings;
import app.utils.AppUtils;
import app.utils.StateSwitcher;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.jaldalia.forexstrategies.code.views.AdjustableImageView;
import com.squareup.picasso.Picasso;

import contract.StrategyPresenter;
import contract.StrategyView;

import java.util.List;

import app.model.ArticleDetail;
import app.model.ContentItem;

import app.news.ImageViewTarget;
import app.news.LayoutParamsFactory;

public class StrategyDetailFragment extends BaseFragment<StrategyPresenter> implements StrategyView {
    private View rootView;
    private StateSwitcher viewFlipper;
    private TextView errorView;
    private FrameLayout contentContainer;
    private TextView titleView;
    private RatingBar ratingBar;
    private TextView summaryView;
    private RatingBar userRatingBar;
    private TextView ratingStatusView;

    /**
     * Clears views from an earlier render first, so a retry that succeeds shows one copy of the
     * content instead of layering a second layout over the first.
     */
    private void renderContent(List<ContentItem> content) {
        if (this.contentContainer.getChildCount() > 0) {
            this.contentContainer.removeAllViews();
        }

        // The build is subscribed on the io scheduler and observed on the main thread, and the
        // subscription is kept in the fragment's disposables. An exception thrown inside
        // buildContent is turned into an error by Single.create and ends in showLoadError.
        this.getDisposables().add(this.createContentSingle(content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((renderedContent) -> {
            this.addRenderedContent((RenderedContent)renderedContent);
        }, (throwable) -> {
            this.showLoadError((Throwable)throwable);
        }));
    }

    /**
     * Defers buildContent until subscription; the emitter receives one RenderedContent on success.
     */
    private Single createContentSingle(List<ContentItem> content) {
        return Single.create((emitter) -> {
            this.buildContent(content, emitter);
        });
    }

    /**
     * Looks up every view once from rootView and wires the retry button, so it must run after
     * rootView is inflated and before any viewFlipper.show call.
     */
    private void initViews() {
        LinearLayout loadingLayout = (LinearLayout)this.rootView.findViewById(ViewIds.loading_layout);
        NestedScrollView contentLayout = (NestedScrollView)this.rootView.findViewById(ViewIds.content_scroll);
        LinearLayout errorLayout = (LinearLayout)this.rootView.findViewById(ViewIds.error_layout);
        this.errorView = (TextView)this.rootView.findViewById(ViewIds.error_text);
        ((Button)this.rootView.findViewById(ViewIds.retry_button)).setOnClickListener((view) -> {
            this.onRetryClicked(view);
        });
        this.contentContainer = (FrameLayout)this.rootView.findViewById(ViewIds.content_container);
        this.titleView = (TextView)this.rootView.findViewById(ViewIds.title_text);
        this.ratingBar = (RatingBar)this.rootView.findViewById(ViewIds.rating_bar);
        this.summaryView = (TextView)this.rootView.findViewById(ViewIds.summary_text);
        this.userRatingBar = (RatingBar)this.rootView.findViewById(ViewIds.user_rating_bar);
        this.ratingStatusView = (TextView)this.rootView.findViewById(ViewIds.rating_status_text);
        // states: 0 content, 1 loading, 2 error
        this.viewFlipper = new StateSwitcher();
        // These keys are the values later passed to show: 0 from showContent, 1 from onCreateView
        // and onRetryClicked, 2 from showError and showLoadError.
        this.viewFlipper.register(0, contentLayout);
        this.viewFlipper.register(1, loadingLayout);
        this.viewFlipper.register(2, errorLayout);
    }

    /**
     * Reached only through the runnable posted in addRenderedContent, so state 0 is shown after
     * the new layout is in the container.
     */
    private void showContent(RenderedContent renderedContent) {
        this.viewFlipper.show(0);
        renderedContent.getLayout().post(null);
    }

    /**
     * Starts a Picasso load for each view id and url pair, then attaches the layout; findViewById
     * works before attachment because it searches the built layout's own subtree.
     */
    private void addRenderedContent(RenderedContent renderedContent) {
        if (renderedContent.getImageViews().size() > 0) {
            for(int i = 0; i < renderedContent.getImageViews().size(); ++i) {
                // keyAt walks the SparseArray by position, and each key is a generated view id
                // that buildContent stored for an image.
                int viewId = renderedContent.getImageViews().keyAt(i);
                String imageUrl = (String)renderedContent.getImageViews().get(viewId);
                AdjustableImageView imageView = (AdjustableImageView)renderedContent.getLayout().findViewById(viewId);
                // A null lookup skips that url rather than failing the whole render.
                if (imageView != null) {
                    // The placeholder drawable is shown both while loading and when the load
                    // fails.
                    Picasso.get().load(imageUrl).into(new ImageViewTarget().bindTo(imageView).setPlaceholderResId(DrawableIds.image_placeholder).setErrorResId(DrawableIds.image_placeholder));
                }
            }
        }

        // The runnable is posted before addView but runs later, after the layout has been added to
        // contentContainer in this same main-thread step.
        renderedContent.getLayout().post(() -> {
            this.showContent(renderedContent);
        });
        // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT constants.
        this.contentContainer.addView(renderedContent.getLayout(), LayoutParamsFactory.createParams(-1, -2));
    }

    /**
     * Called only from the error branch of the render subscription; load errors from the presenter
     * go through showError instead.
     */
    private void showLoadError(Throwable throwable) {
        throwable.printStackTrace();
        this.errorView.setText(StringIds.request_error);
        this.viewFlipper.show(2);
    }

    /**
     * Sends the item's value, the same string buildContent stored as the image url, to the
     * presenter's openLink.
     */
    private void onImageClicked(ContentItem content, View view) {
        ((StrategyPresenter)this.getPresenter()).openLink(content.getValue());
    }

    // Builds one view per content item; image urls are kept by view id and loaded once the layout is shown
    private void buildContent(List<ContentItem> content, SingleEmitter emitter) {
        LinearLayout contentLayout = new LinearLayout(this.getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Every built view gets an id from AppUtils.nextRequestCode so addRenderedContent can find
        // image views by id later.
        contentLayout.setId(AppUtils.nextRequestCode());
        // The font size setting is stored as text; a non-numeric value throws here and ends in
        // showLoadError.
        int fontSize = Integer.parseInt(AppSettings.getInstance().fontSize);
        // Width in dp left after subtracting 32; for example a 360dp screen gives 328.
        int screenWidth = AppUtils.getScreenWidthDp() - 32;
        // Maps image view id to image url, filled only in the img case.
        SparseArray<String> imagesMap = new SparseArray();
        // Position in the full list, counted for every item including types that build nothing.
        int contentIndex = 0;

        for (Object o : content) {
            ContentItem contentItem = (ContentItem) o;
            String type = contentItem.getType();
            // Only p, li and img build views; any other type adds nothing but still advances
            // contentIndex.
            switch (type) {
                case "p":
                    TextView bodyText = new TextView(this.getActivity());
                    bodyText.setId(AppUtils.nextRequestCode());
                    bodyText.setText(AppUtils.fromHtml(contentItem.getValue()));
                    bodyText.setLayoutParams(LayoutParamsFactory.createParamsWithMargins(-2, -2, 0, AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6)));
                    bodyText.setTextColor(ContextCompat.getColor(this.getActivity(), ColorIds.text_color));
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the setting is read as scaled
                    // pixels.
                    bodyText.setTextSize(2, (float)fontSize);
                    // Multiplies line height by 1.15 and adds 1 pixel on top.
                    bodyText.setLineSpacing(1.0F, 1.15F);
                    contentLayout.addView(bodyText);
                    break;
                case "li":
                    // A bullet row is a horizontal pair: a small round dot view followed by the
                    // item text.
                    LinearLayout bulletLayout = new LinearLayout(this.getActivity());
                    bulletLayout.setId(AppUtils.nextRequestCode());
                    bulletLayout.setLayoutParams(LayoutParamsFactory.createParamsWithMargins(-1, -2, 0, AppUtils.dpToPx(3), 0, AppUtils.dpToPx(7)));
                    bulletLayout.setOrientation(LinearLayout.HORIZONTAL);
                    View bulletDot = new View(this.getActivity());
                    bulletDot.setId(AppUtils.nextRequestCode());
                    bulletDot.setLayoutParams(LayoutParamsFactory.createParamsWithMargins(AppUtils.dpToPx(4), AppUtils.dpToPx(4), AppUtils.dpToPx(2), AppUtils.dpToPx(8), 0, 0));
                    GradientDrawable bulletDrawable = new GradientDrawable();
                    // A corner radius matching the dot's 4dp size rounds the square into a circle.
                    bulletDrawable.setCornerRadius((float)AppUtils.dpToPx(4));
                    bulletDrawable.setColor(ContextCompat.getColor(this.getActivity(), ColorIds.text_color));
                    bulletDot.setBackground(bulletDrawable);
                    bulletLayout.addView(bulletDot);

                    TextView bulletText = new TextView(this.getActivity());
                    bulletText.setId(AppUtils.nextRequestCode());
                    bulletText.setLayoutParams(LayoutParamsFactory.createParamsWithMargins(-1, -2, AppUtils.dpToPx(8), 0, 0, 0));
                    bulletText.setLineSpacing(1.0F, 1.15F);
                    bulletText.setText(AppUtils.fromHtml(contentItem.getValue()));
                    bulletText.setTextColor(ContextCompat.getColor(this.getActivity(), ColorIds.text_color));
                    bulletText.setTextSize(2, (float)fontSize);
                    bulletLayout.addView(bulletText);
                    contentLayout.addView(bulletLayout);
                    break;
                case "img":
                    AdjustableImageView imageView = new AdjustableImageView(this.getActivity());
                    imageView.setId(AppUtils.nextRequestCode());
                    // Tag is the type plus list position, so an image that is the third item gets
                    // the tag img2.
                    imageView.setTag(contentItem.getType() + contentIndex);
                    imageView.setClickable(true);
                    imageView.setFocusable(true);
                    // Width is capped at 260dp: the 328dp from a 360dp screen becomes 260dp, while
                    // a 280dp screen gives 248dp and keeps it.
                    imageView.setLayoutParams(LayoutParamsFactory.createParamsWithMargins(screenWidth > 260 ? AppUtils.dpToPx(260) : AppUtils.dpToPx(screenWidth), -2, 0, AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12)));
                    imageView.setBackgroundColor(ContextCompat.getColor(this.getActivity(), ColorIds.image_background));
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    contentLayout.addView(imageView);
                    // Only the url is stored here; the image is loaded later in
                    // addRenderedContent.
                    imagesMap.put(imageView.getId(), contentItem.getValue());
                    // The lambda captures this item, so each image opens its own value.
                    imageView.setOnClickListener((view) -> {
                        this.onImageClicked(contentItem, view);
                    });
                    break;
                default:
                    break;
            }

            ++contentIndex;
        }

        // Emits once, after every item has been processed; an empty list would yield an empty
        // vertical layout.
        emitter.onSuccess(new RenderedContent(contentLayout, imagesMap));
    }

    /**
     * Shows the loading state before asking the presenter to reload, so the error layout is hidden
     * while the request runs.
     */
    private void onRetryClicked(View view) {
        this.viewFlipper.show(1);
        ((StrategyPresenter)this.getPresenter()).onRetry();
    }

    /**
     * Only touches count; fromUser is false for setRating calls made in code, such as in
     * showRatingSaved, so those never send a second rating.
     */
    private void onUserRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            // Locks the bar against further touches until showRatingFailed unlocks it.
            this.userRatingBar.setIsIndicator(true);
            ((StrategyPresenter)this.getPresenter()).rate(rating);
        }

    }

    /**
     * Rating strings go through Float.parseFloat, which throws NumberFormatException on
     * non-numeric text.
     */
    private void bindStrategy(ArticleDetail detail) {
        this.titleView.setText(detail.getTitle());
        this.summaryView.setText(detail.getSummary());
        this.ratingBar.setRating(Float.parseFloat(detail.getRating()));
        // "1" means the user has already rated this strategy
        if (detail.getUserRated().equals("1")) {
            // An already rated strategy shows the stored rating read-only and never gets a change
            // listener.
            this.userRatingBar.setIsIndicator(true);
            this.userRatingBar.setRating(Float.parseFloat(detail.getUserRating()));
            this.ratingStatusView.setText(this.getResources().getString(StringIds.rated_status));
        } else {
            // Only an unrated strategy gets the listener that forwards the user's choice to
            // onUserRatingChanged.
            this.userRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                this.onUserRatingChanged(ratingBar, rating, fromUser);
            });
        }

    }

    @Override
    public void showError(int errorRes) {
        // Reached from the presenter for network and response errors, and from showInfo for an
        // empty content list.
        this.errorView.setText(errorRes);
        this.viewFlipper.show(2);
    }

    @Override
    public void showRatingSaved(float rating) {
        // Shows the value the server accepted and keeps the bar locked.
        this.userRatingBar.setRating(rating);
        this.userRatingBar.setIsIndicator(true);
        this.ratingStatusView.setText(this.getResources().getString(StringIds.rated_status));
        Toast.makeText(this.getActivity(), this.getResources().getString(StringIds.rating_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRatingFailed() {
        // Unlocks the bar so the user can try rating again.
        this.userRatingBar.setIsIndicator(false);
        Toast.makeText(this.getActivity(), this.getResources().getString(StringIds.request_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInfo(ArticleDetail detail) {
        // A null or empty content list counts as a failed load, so nothing is bound and the error
        // state shows instead.
        if (detail.getContent() != null && detail.getContent().size() != 0) {
            this.bindStrategy(detail);
            this.renderContent(detail.getContent());
        } else {
            this.showError(StringIds.request_error);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(LayoutIds.strategy_detail_fragment, container, false);
        // initViews must come before show(1) because it creates viewFlipper, and loadData comes
        // last so any result finds the views ready.
        this.initViews();
        this.viewFlipper.show(1);
        ((StrategyPresenter)this.getPresenter()).loadData();
        return this.rootView;
    }

    /**
     * Result of buildContent, pairing the built layout with its SparseArray of image view id to
     * url so addRenderedContent can start the image loads.
     */
    private class RenderedContent {
        private final View layout;
        private final SparseArray imageViews;

        RenderedContent(View layout, SparseArray imageViews) {
            this.layout = layout;
            this.imageViews = imageViews;
        }

        View getLayout() {
            return this.layout;
        }

        SparseArray getImageViews() {
            return this.imageViews;
        }
    }
}
