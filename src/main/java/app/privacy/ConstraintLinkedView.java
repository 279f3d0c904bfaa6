/*
 * A constraint helper that, when its styled attributes ask for it, pushes its own visibility and
 * elevation onto the views it references inside a parent ConstraintLayout. init reads the layout
 * attributes once and sets the two public flags. onAttachedToWindow then walks the referenced ids,
 * copying visibility and adding elevation to each view's translationZ. Later setVisibility or
 * setElevation calls, and the constraint-set hook, all hand the parent layout to
 * applyLayoutFeatures.
 */
package app.privacy;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public abstract class ConstraintLinkedView extends ConstraintHelper {
    /**
     * Set only by init from the attributes; when both stay false, onAttachedToWindow leaves the
     * referenced views untouched.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    @Override
    public final void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            int count = a.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int attr = a.getIndex(i);
                // Indices 6 and 22 are compared by value against the ConstraintLayout_Layout
                // styleable, and any other attribute present is ignored.
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            a.recycle();
        }
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                // Elevation stays 0 below API 21, where getElevation is unavailable, so no view is
                // raised there.
                float elevation = 0;
                if (Build.VERSION.SDK_INT >= 21) {
                    elevation = getElevation();
                }
                // mIds holds the referenced view ids and mCount how many of them are in use; an id
                // with no matching child gives null and is skipped.
                for (int i = 0; i < mCount; i++) {
                    View view = layout.getViewById(mIds[i]);
                    if (view != null) {
                        if (applyVisibility)
                            view.setVisibility(visibility);

                        if (applyElevation) {
                            if (Build.VERSION.SDK_INT >= 21) {
                                // The elevation is added to the view's current translationZ rather
                                // than replacing it, and a zero or negative elevation leaves the
                                // view as is; for example translationZ 2 and elevation 4 give 6.
                                if (elevation > 0) {
                                    view.setTranslationZ(view.getTranslationZ() + elevation);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Only a ConstraintLayout parent is passed on, because applyLayoutFeatures takes one; a
        // detached helper just keeps the new value.
        ViewParent p = getParent();
        if (p != null && p instanceof ConstraintLayout)
            applyLayoutFeatures((ConstraintLayout) p);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent p = getParent();
        if (p != null && p instanceof ConstraintLayout)
            applyLayoutFeatures((ConstraintLayout) p);
    }

    /**
     * Routes constraint-set application through the same call the setters use.
     */
    @Override
    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout constraintLayout) {
        applyLayoutFeatures(constraintLayout);
    }

    /**
     * The only constructor, so every subclass goes through it; it gives the superclass a null
     * context.
     */
    protected ConstraintLinkedView() {
        super(null);
    }

}
