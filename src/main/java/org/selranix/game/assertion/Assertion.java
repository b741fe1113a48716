/*
 * Checks that a value is non-null, equal or unequal to another, and sends every failure to fail,
 * which throws or logs depending on one shared static flag.
 */
package org.selranix.game.assertion;

import org.selranix.api.logger.Logger;

public class Assertion {

    private static final Logger LOGGER = Logger.getLogger(Assertion.class);

    /**
     * When true a failed check throws a RuntimeException; when false it only logs, and the check
     * returns its value or null.
     */
    private static boolean THROW_ON_FAIL = true;

    private static void fail(String message) {
        if (THROW_ON_FAIL) throw new RuntimeException(message);
        LOGGER.error(message);
    }

    public static <T> T assertNotNull(String info, T object) {
        if (object == null)
            fail("Object " + info + " should not be null");
        return object;
    }

    /**
     * Two nulls count as equal; otherwise expected.equals(actual) decides, so a null expected with
     * a non-null actual fails.
     */
    public static <T> T assertEquals(T expected, T actual) {
        if ((expected == null && actual == null) || (expected != null && expected.equals(actual)))
            return actual;

        fail("Expected " + expected + ". Actual " + actual);
        return null;
    }

    public static <T> T assertNotEquals(T expected, T actual) {
        if ((expected == null && actual == null) || (expected != null && expected.equals(actual))) {
            fail("Expected " + expected + ". Actual " + actual);
            return null;
        }
        return actual;
    }
}
