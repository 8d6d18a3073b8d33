/*
 * Two member-less classes, each returned new by an ordermodule provider.
 */
package notification

// Bound in the graph (app.component.AppComponent); no job reaches these.
class NotificationSource
class SyncSource
