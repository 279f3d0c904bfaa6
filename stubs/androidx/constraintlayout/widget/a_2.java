// Stand-in for the androidx constraintlayout library: only what ConstraintLinkedView calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The helper view that app.privacy.ConstraintLinkedView extends: the ids of the views it links
 * (a, b of them) and the hooks it overrides. Nothing in the app creates one.
 */
public abstract class a_2 extends View {
    public int[] a = new int[0];
    public int b;

    public a_2(Context context) {
        super(context);
    }

    public void i(AttributeSet attrs) {
    }

    public void g(ConstraintLayout constraintLayout) {
    }

    public void f(ConstraintLayout constraintLayout) {
    }
}
