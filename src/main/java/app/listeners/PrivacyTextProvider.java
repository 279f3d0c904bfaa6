/*
 * Getters for each privacy-page string plus an int variant, so one page can render any language's
 * implementation.
 */
package app.listeners;

/**
 * The texts of the privacy page in one language, in the order the page shows them.
 */
public interface PrivacyTextProvider {

    String getAdConsentNotice();

    String getThanksHeader();

    String getPolicyUrl();

    String getContactHeader();

    String getPolicySummary();

    int getVariant();

    String getWriteButtonLabel();
}
