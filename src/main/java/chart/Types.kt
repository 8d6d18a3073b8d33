/*
 * Five member-less classes, each returned new by a provider in chartmodule.
 */
package chart

// Bound in the graph (app.component.AppComponent); no job reaches these.
class ChartFeed
class ChartSource
class ChartStore
class ChartView
class ReportSource
