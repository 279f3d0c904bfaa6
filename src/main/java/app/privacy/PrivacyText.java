/*
 * Supplies privacy-notice texts for one language variant and also carries static null-check
 * helpers. Variant 2 selects German strings and every other value selects Russian ones; each
 * getter chooses afresh with a switch, so one object always answers in one language. The check
 * helpers throw NullPointerException after stripOwnFrames removes this class's frames, so the
 * reported top frame is the caller's.
 */
package app.privacy;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;

import app.common.Helpers;
import app.common.Releasable;
import app.listeners.PrivacyTextProvider;

public class PrivacyText implements PrivacyTextProvider, Releasable {
    /**
     * Read by every text getter and returned as is by getVariant; no value is rejected, so unknown
     * numbers fall to the default branch.
     */
    public final int variant;

    /**
     * Null-safe equality: two nulls are equal, a null against a non-null is not, and otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public PrivacyText(int i) {
        this.variant = i;
    }

    /**
     * Throws a NullPointerException without a message whose trace starts at the caller rather than
     * inside this class.
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException null_point_err = new NullPointerException();
            stripOwnFrames(null_point_err);
            throw null_point_err;
        }
    }

    /**
     * Plain string concatenation, so a null on either side appears as the text null; for example
     * ("id=", null) gives "id=null".
     */
    public static String stringPlus(String str, Object obj) {
        return str + obj;
    }

    /**
     * The message names the failing method from the caller's frame and the parameter from
     * paramName; for example a null x in Foo.bar gives "method Foo.bar, parameter x".
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // Frame of the method whose parameter was null: the first one after this class's own
            StackTraceElement caller = stripOwnFrames(new Throwable()).getStackTrace()[0];
            NullPointerException error = new NullPointerException("Parameter specified as non-null is null: method "
                    + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName);
            // The error is created here, so it is stripped too, leaving the caller's frame on top.
            stripOwnFrames(error);
            throw error;
        }
    }

    /**
     * Same as checkNotNull, but the exception carries the caller's own message.
     */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException error = new NullPointerException(message);
            stripOwnFrames(error);
            throw error;
        }
    }

    /**
     * The message is built by Helpers.concat from name and the fixed suffix.
     */
    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            NullPointerException error = new NullPointerException(Helpers.concat(name, " must not be null"));
            stripOwnFrames(error);
            throw error;
        }
    }

    // Drops every frame up to and including the last one belonging to this class.
    public static Throwable stripOwnFrames(Throwable error) {
        // Example: a trace [PrivacyText.checkNotNull, A.run, B.main] has its last own frame at 0,
        // so start 1 keeps [A.run, B.main]. With no own frame, lastOwn stays -1 and the whole
        // trace is kept. Because the last match wins, frames above a deeper own frame are dropped
        // as well.
        String ownName = PrivacyText.class.getName();
        StackTraceElement[] stackTrace = error.getStackTrace();
        int length = stackTrace.length;
        int lastOwn = -1;
        for (int i = 0; i < length; i++) {
            if (ownName.equals(stackTrace[i].getClassName())) {
                lastOwn = i;
            }
        }
        int start = lastOwn + 1;
        // copyOfRange builds a new array from start to the end; when every frame belongs to this
        // class, the trace becomes empty.
        error.setStackTrace(Arrays.copyOfRange(stackTrace, start, length));
        return error;
    }


    // Not supported; always throws.
    public void layoutChild(ConstraintLayout constraintLayout, float dw, float dh) {
        // throw null raises a NullPointerException, so callers get that type whatever the
        // arguments.
        throw null;
    }


    @Override
    public String getAdConsentNotice() {
        // As in every getter below, only case 2 has its own branch; all other variants share the
        // default.
        switch (variant) {
            case 2:
                return "Bitte beachten Sie, dass der von Acme Apps unabhängige Werbedienst Start.io, auch selbstständig Sie um Erlaubnis bitten kann, personalisierte Werbung anzuzeigen.";
            default:
                return "Обратите внимание, что рекламный сервис Start.io, независимо от Acme Apps, может запросить у вас разрешение на показ персонализированной рекламы.";
        }
    }

    @Override
    public String getThanksHeader() {
        switch (variant) {
            case 2:
                // Both versions end in a colon and a line break, so anything appended after them
                // starts on its own line.
                return "VIELEN DANK, DASS SIE MIT UNS SIND!\n\nDie vollständige Fassung der Datenschutzerklärung bei der Nutzung von Programmen und Spielen von Acme Apps oder Examplewerk finden Sie unter:\n";
            default:
                return "БЛАГОДАРИМ ВАС ЗА ТО, ЧТО ВЫ С НАМИ!\n\nПолная версия политики конфиденциальности при использовании программ и игр от Acme Apps и Examplewerk расположена по адресу:\n";
        }
    }

    @Override
    public String getPolicyUrl() {
        switch (variant) {
            case 2:
                // The Russian address contains non-ASCII path characters and is returned
                // unencoded.
                return "https://privacy.example/german/app-datenschutzerklaerung/";
            default:
                return "https://privacy.example/russian/app-политика-конфиденциальности/";
        }
    }

    @Override
    public String getContactHeader() {
        switch (variant) {
            case 2:
                // Ends with a colon and newline; the contact address itself is not part of this
                // text.
                return "INFORMATIONEN UND HILFE:\n\nBei Fragen wenden Sie sich bitte per E-Mail an Acme Apps:\n";
            default:
                return "ОБРАТНАЯ СВЯЗЬ:\n\nЕсли у вас есть какие-либо вопросы, свяжитесь с Acme Apps по электронной почте:\n";
        }
    }

    @Override
    public String getPolicySummary() {
        switch (variant) {
            case 2:
                // Sections are separated by blank lines under uppercase headings, and the text
                // ends with a colon and newline ahead of the ad service's policy link.
                return "Nachfolgend finden Sie die wichtigsten Punkte der Datenschutzerklärung.\n\nSAMMLUNG VON INFORMATIONEN:\n\nDurch die Nutzung mobiler Anwendungen von Acme Apps stimmen Sie der Erhebung und Nutzung Ihrer personenbezogenen Daten gemäß dieser Datenschutzerklärung zu. Wenn Sie diesen Bedingungen nicht zustimmen, verwenden Sie keine mobilen Anwendungen von Acme Apps.\n\nWELCHE INFORMATIONEN WERDEN ERHOBEN:\n\nMobile Anwendungen von Acme Apps erfassen derzeit keine personenbezogenen Daten über Sie.\n\nPERSONALISIERTE WERBUNG:\n\nBitte beachten Sie, dass Acme Apps, die Start.io-Dienste verwendet, um Anzeigen anzuzeigen. Start.io ist ein Werbedienst. Standardmäßig sind personalisierte Anzeigen deaktiviert und daher werden Ihnen nur allgemeine Anzeigen angezeigt und Start.io sammelt keine Informationen. Nachfolgend finden Sie einen Link zur Datenschutzerklärung des Werbedienstes von Start.io:\n";
            default:
                return "Ниже приведены основные пункты политики конфиденциальности.\n\nСБОР ИНФОРМАЦИИ:\n\nИспользуя мобильные приложения от Acme Apps, вы даете согласие на сбор и использование ваших личных данных в соответствии с настоящей политикой конфиденциальности. Если вы не согласны с такими условиями, то не используйте мобильные приложения от Acme Apps.\n\nКАКАЯ ИНФОРМАЦИЯ СОБИРАЕТСЯ:\n\nМобильные приложения от Acme Apps, на данный момент, не собирают никакой личной информации о вас.\n\nПЕРСОНАЛИЗИРОВАННАЯ РЕКЛАМА:\n\nОбратите внимание, что Acme Apps использует услуги Start.io для показа рекламы. Start.io — это рекламный сервис. По умолчанию персонализированная реклама отключена и поэтому вам будет показываться только общая реклама и Start.io не будет собирать никакую информацию. Ниже приведена ссылка на политику конфиденциальности рекламного сервиса Start.io:\n";
        }
    }

    @Override
    public int getVariant() {
        return this.variant;
    }

    @Override
    public String getWriteButtonLabel() {
        // A short lowercase label in each language.
        switch (variant) {
            case 2:
                return "schreiben";
            default:
                return "написать";
        }
    }

    /**
     * The object holds only an int, so there is nothing to free.
     */
    @Override
    public void release() {

    }
}
