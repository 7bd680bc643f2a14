/*
 * Runtime exception wrapping an IOException, which getCause then returns.
 */
package ch.peldenia.util.assertion;

import java.io.IOException;

/**
 * Carries an IOException unchecked.
 */
public class PeldeniaIOException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PeldeniaIOException(IOException cause) {
        super(cause);
    }
}
