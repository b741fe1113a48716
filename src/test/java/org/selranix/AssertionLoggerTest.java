/*
 * Checks two small utilities: the Assertion helpers return the value they check or throw, and the
 * logger from Logger.getLogger writes each level, plus an error's stack trace, to standard output.
 * The logger test swaps System.out for an in-memory stream and puts the original back in a finally
 * block, so later tests print normally even if a log call throws.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.selranix.api.logger.Logger;
import org.selranix.game.assertion.Assertion;

class AssertionLoggerTest {

    @Test
    void assertionsReturnTheValueOrThrow() {
        assertEquals("a", Assertion.assertNotNull("name", "a"));
        assertThrows(RuntimeException.class, () -> Assertion.assertNotNull("name", null));
        assertEquals("a", Assertion.assertEquals("a", "a"));
        // Two nulls count as equal and give back null, while a null against a value throws below.
        assertNull(Assertion.assertEquals(null, null));
        assertThrows(RuntimeException.class, () -> Assertion.assertEquals("a", "b"));
        assertThrows(RuntimeException.class, () -> Assertion.assertEquals(null, "b"));
        assertEquals("b", Assertion.assertNotEquals("a", "b"));
        assertThrows(RuntimeException.class, () -> Assertion.assertNotEquals("a", "a"));
    }

    @Test
    void loggerWritesEachLevelAndStackTracesToStandardOutput() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The second argument turns on auto-flush, so each println reaches the byte buffer before
        // it is read.
        System.setOut(new PrintStream(out, true));
        try {
            Logger logger = Logger.getLogger(AssertionLoggerTest.class);
            logger.debug("one");
            logger.info("two");
            logger.warn("three");
            logger.error("four");
            logger.error("five", new IllegalStateException("six"));
        } finally {
            System.setOut(original);
        }
        String text = out.toString();
        // Only containment is checked, not order; the last entry matches a stack frame of this
        // test class, which shows the trace was printed and not only the message.
        for (String line : new String[] { "DEBUG one", "INFO two", "WARN three", "ERROR four", "ERROR five",
                "java.lang.IllegalStateException: six", "at org.selranix.AssertionLoggerTest" }) {
            assertTrue(text.contains(line), line);
        }
    }
}
