/*
 * Mutable holder that pairs a public int field with a public String field.
 */
package app.listeners;

public final class IntStringPair {
    public int number;
    public String text;

    public IntStringPair(int number, String text) {
        this.number = number;
        this.text = text;
    }
}
