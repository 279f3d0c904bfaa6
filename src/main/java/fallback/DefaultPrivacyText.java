/*
 * Returns fixed English text from every getter of PrivacyTextProvider and keeps no state, so each
 * call gives the same strings and the variant 1.
 */
package fallback;

import app.listeners.PrivacyTextProvider;

/**
 * The English privacy texts, used for every language other than German and Russian.
 */
public class DefaultPrivacyText implements PrivacyTextProvider {

    @Override
    public String getAdConsentNotice() {
        // One paragraph with no trailing line break, unlike the header texts below.
        return "Please note that the advertising service Start.io, which is independent of Acme Apps, may also ask you on its own for permission to show personalised ads.";
    }

    @Override
    public String getThanksHeader() {
        // Two paragraphs separated by a blank line, ending in a colon and a line break so that
        // text placed after it starts on a new line.
        return "THANK YOU FOR BEING WITH US!\n\nThe full version of the privacy policy for the use of programs and games by Acme Apps and Examplewerk is located at:\n";
    }

    @Override
    public String getPolicyUrl() {
        // Returned bare, with no label or line break around it.
        return "https://privacy.example/english/app-privacy-policy/";
    }

    @Override
    public String getContactHeader() {
        // Built like the thanks header: a title, a blank line, then a sentence ending in a colon
        // and a line break.
        return "INFORMATION AND HELP:\n\nIf you have any questions, please contact Acme Apps by e-mail:\n";
    }

    @Override
    public String getPolicySummary() {
        // Ends in a line break, so anything appended starts on a new line.
        return "Below are the main points of the privacy policy.\n\nCOLLECTION OF INFORMATION:\n\nBy using mobile applications by Acme Apps, you agree to the collection and use of your personal data in accordance with this privacy policy. If you do not agree to these terms, do not use mobile applications by Acme Apps.\n\nWHAT INFORMATION IS COLLECTED:\n\nMobile applications by Acme Apps currently do not collect any personal data about you.\n\nPERSONALISED ADVERTISING:\n\nPlease note that Acme Apps uses the services of Start.io to show ads. Start.io is an advertising service. By default, personalised ads are turned off, so you are only shown general ads and Start.io does not collect any information. Below is a link to the privacy policy of the Start.io advertising service:\n";
    }

    /**
     * 1 is neither of PrivacyText's variants (2 German, 3 Russian).
     */
    @Override
    public int getVariant() {
        return 1;
    }

    @Override
    public String getWriteButtonLabel() {
        // A single lower-case word; no capital letter is added here.
        return "write";
    }
}
