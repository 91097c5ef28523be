/*
 * Holds the splash layout's root and its two required views, the animation and the progress bar.
 * inflate creates the layout and passes it to bind. bind looks up each view by id, then either
 * builds the binding or throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.splash.
 */
public final class SplashBinding {
    private final ConstraintLayout rootView;

    public final LottieAnimationView animationView;

    public final ProgressBar progressView;

    private SplashBinding(ConstraintLayout rootView, LottieAnimationView animationView,
            ProgressBar progressView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.progressView = progressView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached, and its XML layout_ attributes are not
        // applied until a caller adds it to a container.
        View root = inflater.inflate(R.layout.splash, null, false);
        return bind(root);
    }

    public static SplashBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressView = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SplashBinding((ConstraintLayout) rootView, animationView, progressView);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
