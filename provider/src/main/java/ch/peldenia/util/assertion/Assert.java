/*
 * Argument check that throws IllegalArgumentException with the given message on null.
 */
package ch.peldenia.util.assertion;

public final class Assert {

    private Assert() {
    }

    public static void assertParamNotNull(Object param, String message) {
        if (param == null)
            throw new IllegalArgumentException(message);
    }
}
