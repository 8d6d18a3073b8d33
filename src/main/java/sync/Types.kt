package sync

// Bound in the graph (app.component.AppComponent); no job reaches these.
class DataSync
