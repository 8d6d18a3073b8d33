/*
 * Two member-less classes, LiveFeed and PortfolioFactory, with no constructor parameters.
 */
package portfolio

// Bound in the graph (app.component.AppComponent); no job reaches these.
class LiveFeed
class PortfolioFactory
