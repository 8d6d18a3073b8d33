/*
 * Binder interface through which a remote service hands a SignInResponse back to the caller.
 */
package app.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
	void onSignInResult(SignInResponse paramSignInResponse);
}
