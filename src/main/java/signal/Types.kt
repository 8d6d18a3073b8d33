/*
 * Four member-less signal classes with no declared constructor parameters.
 */
package signal

// Bound in the graph (app.component.AppComponent); no job reaches these.
class SignalFeed
class SignalProvider
class SignalRepo
class SignalStore
