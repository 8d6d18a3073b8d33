/*
 * Writes the given AuthSource straight into the service's public authSource field, replacing any
 * earlier value.
 */
package authservice;

import com.lorderex.auth.feature.common.services.AuthenticatorService;

import sources.AuthSource;

public abstract class AuthenticatorServiceInjector {
    public static void injectAuthSource(AuthenticatorService instance, AuthSource item) {
        instance.authSource = item;
    }
}
