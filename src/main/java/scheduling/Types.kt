/*
 * Two member-less classes, each returned new by a provider in clientmodule.
 */
package scheduling

// Bound in the graph (app.component.AppComponent); no job reaches these.
class DataCache
class Scheduler
