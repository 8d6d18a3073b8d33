/*
 * Delivers either a token string or the Exception that occurred instead.
 */
package app.callbacks;

public interface TokenCallback {
    void onToken(String token);

    void onError(Exception e);
}
