/*
 * A one-method interface whose whole contract is a no-argument release call with no result.
 */
package app.common;

/**
 * Something that can give up what it holds.
 */
public interface Releasable {

    void release();
}
