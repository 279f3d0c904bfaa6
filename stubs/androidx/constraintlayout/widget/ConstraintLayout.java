// Stand-in for the androidx constraintlayout library: only what ConstraintLinkedView calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The parent layout that app.privacy.ConstraintLinkedView looks for; e finds a child by id.
 * Nothing in the app creates one.
 */
public abstract class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public View e(int id) {
        return findViewById(id);
    }
}
