/*
 * Builds the settings chain in dependency order: SettingsSource from a Context, then
 * SettingsFactory, RepositoryFactory, ClockFactory (which also needs Formatter and
 * SettingsSource), PricePolicy, and finally Mapper from PricePolicy and Formatter.
 */
package settingsmodule

import android.content.Context
import settings.Formatter
import settings.Mapper
import settings.PricePolicy
import settings.SettingsFactory
import settings.SettingsSource

/**
 * Settings only namespaces two empty nested classes; because they are nested rather than inner,
 * they are built without a Settings instance.
 */
class Settings {
    class ClockFactory
    class RepositoryFactory
}

object SettingsSourceModule {
    @JvmStatic fun provide(context: Context) = SettingsSource()
}

object SettingsFactoryModule {
    @JvmStatic fun provide(settingsSource: SettingsSource) = SettingsFactory()
}

object RepositoryFactoryModule {
    @JvmStatic fun provide(settingsFactory: SettingsFactory) = Settings.RepositoryFactory()
}

object ClockFactoryModule {
    @JvmStatic fun provide(repositoryFactory: Settings.RepositoryFactory, formatter: Formatter, settingsSource: SettingsSource) = Settings.ClockFactory()
}

object PricePolicyModule {
    @JvmStatic fun provide(clockFactory: Settings.ClockFactory) = PricePolicy()
}

object FormatterModule {
    @JvmStatic fun provide() = Formatter()
}

object MapperModule {
    @JvmStatic fun provide(pricePolicy: PricePolicy, formatter: Formatter) = Mapper()
}
