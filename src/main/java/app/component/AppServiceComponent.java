/*
 * Hilt's service-level component, whose only inject method supplies AuthenticatorService's
 * members.
 */
package app.component;

import com.lorderex.auth.feature.common.services.AuthenticatorService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/** A service's component. */
public abstract class AppServiceComponent implements ServiceComponent, GeneratedComponent {
    public abstract void inject(AuthenticatorService authenticatorService);
}
