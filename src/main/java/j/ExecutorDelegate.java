package j;

/**
 * The executor that j.ThreadChecker starts out with.
 */
public class ExecutorDelegate {
}
