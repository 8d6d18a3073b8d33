/*
 * Two member-less classes; each is built through a provider in cachemodule.
 */
package cache

// Bound in the graph (app.component.AppComponent); no job reaches these.
class CacheFactory
class CacheStore
