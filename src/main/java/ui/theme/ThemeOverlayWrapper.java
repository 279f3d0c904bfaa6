/*
 * Wraps a context in the materialThemeOverlay theme set by the view attributes or default style,
 * unless none is set or the context already carries that overlay, then reapplies the view's own
 * theme attribute on top so it wins over the overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import de.gallafen.stencilart.R;

import wrapper.ThemeContextWrapper;

public final class ThemeOverlayWrapper {

  public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
  public static final int[] MATERIAL_THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

  public static Context wrapContext(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray ta =
        context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    // A resource id of 0 means no overlay was given.
    int themeOverlayId = ta.getResourceId(0, 0);
    boolean hasMaterialThemeOverlay = themeOverlayId != 0;
    ta.recycle();

    boolean alreadyOverlaid = (context instanceof ThemeContextWrapper)
            && (((ThemeContextWrapper) context).themeResource == themeOverlayId);

    if (!hasMaterialThemeOverlay || alreadyOverlaid) {
      return context;
    }

    Context wrappedContext = new ThemeContextWrapper(context, themeOverlayId);

    int androidThemeId;
    int appThemeId;

    ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    androidThemeId = ta.getResourceId(0, 0); // Android's R.attr.theme
    appThemeId = ta.getResourceId(1, 0); // App's R.attr.theme
    ta.recycle();

    // The platform theme attribute is preferred; the app's attribute is used only when the
    // platform one is absent.
    int userThemeId = androidThemeId != 0 ? androidThemeId : appThemeId;
    if (userThemeId != 0) {
      // Forced application lets the view's own theme replace values the overlay already set.
      wrappedContext.getTheme().applyStyle(userThemeId, true);
    }

    return wrappedContext;
  }
}
