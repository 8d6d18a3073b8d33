/*
 * Declares six empty marker classes with no members, state or behavior.
 */
package sources

// Bound in the graph (app.component.AppComponent); no job reaches these.
class AuthSource
class MarketSource
class OrderSource
class PriceSource
class QuoteSource
class StatusSource
