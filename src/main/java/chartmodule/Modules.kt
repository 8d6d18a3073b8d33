/*
 * Provides FilterSource from a CacheStore, then five report and chart types that each take that
 * FilterSource, so the filter source must be built before any of them. Each call returns a new
 * instance.
 */
package chartmodule

import cache.CacheStore
import chart.ChartFeed
import chart.ChartSource
import chart.ChartStore
import chart.ChartView
import chart.ReportSource
import filter.FilterSource

object FilterSourceModule {
    @JvmStatic fun provide(cacheStore: CacheStore) = FilterSource()
}

object ReportSourceModule {
    @JvmStatic fun provide(filterSource: FilterSource) = ReportSource()
}

object ChartSourceModule {
    @JvmStatic fun provide(filterSource: FilterSource) = ChartSource()
}

object ChartFeedModule {
    @JvmStatic fun provide(filterSource: FilterSource) = ChartFeed()
}

object ChartStoreModule {
    @JvmStatic fun provide(filterSource: FilterSource) = ChartStore()
}

object ChartViewModule {
    @JvmStatic fun provide(filterSource: FilterSource) = ChartView()
}
