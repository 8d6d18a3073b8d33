/*
 * Two member-less client classes, each returned new by clientmodule's providers.
 */
package client

// Bound in the graph (app.component.AppComponent); no job reaches these.
class HttpClient
class WsClient
