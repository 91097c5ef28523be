/*
 * Binds the view_plusone_hint layout. inflate creates it detached and optionally adds it to the
 * parent. bind casts the root to ConstraintLayout and looks up three required children, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.selrimex.R;

public final class PlusoneHintBinding {
    /**
     * Holds the root view itself, the same object that getRoot returns.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView downImage;

    public final LottieAnimationView hintAnimation;

    public final TextView titleText;

    private PlusoneHintBinding(ConstraintLayout rootView,
                              ConstraintLayout rootLayout,
                              ImageView downImage,
                              LottieAnimationView hintAnimation,
                              TextView titleText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.downImage = downImage;
        this.hintAnimation = hintAnimation;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    private final ConstraintLayout rootView;

    public static PlusoneHintBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast, not looked up, so it cannot be missing; a root of another type
            // throws ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // id is set before each lookup so that a break reports the view that was absent.
            id = R.id.imageView_down;
            ImageView imageViewDown = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageViewDown == null) {
                break missingId;
            }

            id = R.id.lottieAnimationView_hint;
            LottieAnimationView lottieAnimViewHint = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if (lottieAnimViewHint == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textViewTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The same root object is passed as both the root and the rootLayout argument.
            return new PlusoneHintBinding((ConstraintLayout) rootView, rootLayout, imageViewDown,
                    lottieAnimViewHint, textViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlusoneHintBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the inflated root, not the parent, reaches bind; a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.view_plusone_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
