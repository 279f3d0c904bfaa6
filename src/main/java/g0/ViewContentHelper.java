/*
 * Unwraps ContentData, lets the view take the content through ViewCompat, and wraps again whatever
 * the view hands back.
 */
package g0;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * Passes content to a view through ViewCompat.performReceiveContent.
 */
public final class ViewContentHelper {

    /**
     * Returns the part the view did not consume, or null when it consumed all of it.
     */
    public static ContentData receiveContent(View view, ContentData data) {
        ContentInfoCompat remaining = ViewCompat.performReceiveContent(view, data.info);
        // Null passes through unwrapped, so callers test for null rather than for empty content.
        return remaining == null ? null : new ContentData(remaining);
    }
}
