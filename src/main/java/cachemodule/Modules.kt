/*
 * Each provide returns a new instance per call and takes an Android Context.
 */
package cachemodule

import android.content.Context
import cache.CacheFactory
import cache.CacheStore

object CacheFactoryModule {
    @JvmStatic fun provide(context: Context) = CacheFactory()
}

object CacheStoreModule {
    @JvmStatic fun provide(context: Context) = CacheStore()
}
