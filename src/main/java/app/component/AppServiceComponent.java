package app.component;

import com.lorderex.auth.feature.common.services.AuthenticatorService;

/** A service's component. */
public abstract class AppServiceComponent {
    public abstract void inject(AuthenticatorService authenticatorService);
}
