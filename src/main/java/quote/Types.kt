/*
 * Two member-less classes; quotemodule passes a QuotesBinding into TickSource.
 */
package quote

// Bound in the graph (app.component.AppComponent); no job reaches these.
class QuotesBinding
class TickSource
