/*
 * Five member-less classes, each returned new by a settingsmodule provider.
 */
package settings

// Bound in the graph (app.component.AppComponent); no job reaches these.
class Formatter
class Mapper
class PricePolicy
class SettingsFactory
class SettingsSource
