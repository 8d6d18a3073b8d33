package account

// Bound in the graph (app.component.AppComponent); no job reaches these.
class AccountFeed
