package app.layout;

/**
 * Attribute set that app.privacy.ConstraintLinkedView reads; no layout of the app uses it.
 */
public final class LayoutAttrs {
    public static final int[] linkedView = {};
}
