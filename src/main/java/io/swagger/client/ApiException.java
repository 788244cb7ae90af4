/*
 * Checked exception that carries a status code next to the message. ApiClient raises it for
 * unsupported methods, encoding failures and unparsable answers.
 */
package io.swagger.client;

/**
 * A request that could not be built or an answer that could not be parsed. code is an HTTP-like
 * status (400 for a bad request, 500 for an unreadable answer).
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
