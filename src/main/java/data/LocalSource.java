/*
 * Keeps the session as three PrefStore entries plus a purchased flag read with false as its
 * default. Both writers set all three entries before a single apply, and every reader goes to
 * PrefStore on each call, holding no copy.
 */
package data;

import android.content.Context;

import app.utils.PrefStore;

/** The signed-in session (email, token, trial flag) in the app's preferences. */
public class LocalSource {
    private static final String EMAIL = "session_email";
    private static final String TOKEN = "session_token";
    private static final String TRIAL = "session_trial";
    /** Set by no app code: the app has no billing. */
    private static final String PURCHASED = "purchased";

    private final PrefStore prefs;

    public LocalSource(Context context) {
        prefs = new PrefStore(context);
    }

    public LocalSource() {
        prefs = new PrefStore();
    }

    public void saveSession(String email, String token, boolean trial) {
        prefs.put(EMAIL, email);
        prefs.put(TOKEN, token);
        prefs.put(TRIAL, trial);
        prefs.apply();
    }

    public boolean hasSession() {
        String token = getToken();
        // A null or empty token means no session; for example, a stored empty string gives false.
        return token != null && !token.isEmpty();
    }

    public String getEmail() {
        return prefs.getString(EMAIL);
    }

    public String getToken() {
        return prefs.getString(TOKEN);
    }

    public boolean isTrial() {
        // The trial flag counts only with a session, so a stale true flag without a token reads
        // false.
        return hasSession() && prefs.getBoolean(TRIAL, false);
    }

    public boolean isPurchased() {
        return prefs.getBoolean(PURCHASED, false);
    }

    public void clearSession() {
        // The cast picks put's String overload for the null.
        prefs.put(EMAIL, (String) null);
        prefs.put(TOKEN, (String) null);
        prefs.put(TRIAL, false);
        prefs.apply();
    }
}
