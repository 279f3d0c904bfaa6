/*
 * Extends the platform ContextThemeWrapper and keeps the theme resource id in a public final
 * field, so it can be read back later.
 */
package wrapper;

import android.content.Context;

/**
 * A context with its own theme, remembering the theme resource it was made with.
 */
public class ThemeContextWrapper extends android.view.ContextThemeWrapper {
    public final int themeResource;

    public ThemeContextWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
