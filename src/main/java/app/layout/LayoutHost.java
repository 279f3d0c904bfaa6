package app.layout;

/**
 * The layout a child is placed in. It is only a parameter type of PrivacyText.layoutChild.
 */
public interface LayoutHost {
}
