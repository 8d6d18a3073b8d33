/*
 * Full-screen image fragment. setImageUrl stores the URL in the arguments bundle, and onCreateView
 * builds a black FrameLayout holding a fit-centred ImageView, into which Picasso loads that URL
 * asynchronously.
 */
package app.imageviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * Shows one image full size over the strategy; back closes it.
 */
public class ImageViewFragment extends Fragment {

    /**
     * Keeping the URL in arguments rather than a field lets it survive the fragment being
     * recreated by the system.
     */
    public void setImageUrl(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // Keeps taps from reaching the strategy underneath.
        root.setClickable(true);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // requireArguments throws IllegalStateException when setImageUrl was never called before
        // the view was created.
        Picasso.get().load(requireArguments().getString("imageUrl")).into(imageView);
        return root;
    }
}
