package com.gallarix.mkloader.exception;

/**
 * Exception type used when the number of pulse is outside of [2-6].
 */

public class InvalidNumberOfPulseException extends Exception {

    /**
     * The message is fixed; it does not include the number that was passed.
     */
    @Override
    public String getMessage() {
        return "The number of pulse must be between 2 and 6";
    }
}
