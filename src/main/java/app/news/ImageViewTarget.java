package app.news;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso keeps only a weak reference to a Target. The tag set in bindTo keeps this instance
 * reachable while the view is.
 */
public class ImageViewTarget implements Target {
    /**
     * Stays null until bindTo is called; before that every callback does nothing.
     */
    private ImageView imageView;
    private int placeholderResId;
    /**
     * Both ids default to 0 when their setters are not called. setImageResource(0) then leaves the
     * view with no image.
     */
    private int errorResId;

    /**
     * Handles Picasso error callbacks by loading the configured error drawable.
     *
     * <p>The drawable is applied to the bound {@link ImageView}; it is set with
     * {@link #setErrorResId(int)}.</p>
     *
     * @param t exception thrown by Picasso
     * @param errorDrawable fallback drawable provided by Picasso
     */
    @Override
    public void onBitmapFailed(Exception t, Drawable errorDrawable) {
        // Picasso's errorDrawable is ignored; the configured resource is always shown instead.
        if (imageView != null) {
            imageView.setImageResource(errorResId);
        }
    }

    /**
     * Displays the placeholder drawable while awaiting Picasso.
     *
     * @param placeHolderDrawable placeholder supplied by Picasso
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Picasso's placeholder drawable is ignored in favour of placeholderResId.
        if (imageView != null) {
            imageView.setImageResource(placeholderResId);
        }
    }

    /**
     * Applies the loaded bitmap and resets the placeholder drawable.
     *
     * @param bitmap loaded bitmap
     * @param loadedFrom origin flag provided by Picasso
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        if (imageView != null) {
            imageView.setImageResource(0);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Configures the fallback drawable used when Picasso fails to load an image.
     *
     * @param resId drawable resource id to display on errors
     * @return current instance for chaining
     */
    public ImageViewTarget setErrorResId(int resId) {
        this.errorResId = resId;
        return this;
    }

    /**
     * Defines the placeholder drawable displayed while loading starts.
     *
     * @param resId drawable resource id used as a placeholder
     * @return current instance for chaining
     */
    public ImageViewTarget setPlaceholderResId(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /**
     * Binds this target to the supplied {@link ImageView} and tags the view
     * with this target.
     *
     * @param imageView view that will display the image
     * @return current instance for chaining
     */
    public ImageViewTarget bindTo(ImageView imageView) {
        this.imageView = imageView;

        // Replaces any tag already on the view.
        imageView.setTag(this);

        return this;
    }
}
