/*
 * Static providers the graph calls for a DataSync and for a ConsentChecker built over a new
 * LocalSource.
 */
package syncmodule

import consent.ConsentChecker
import data.LocalSource
import sync.DataSync

object DataSyncModule {
    @JvmStatic fun provide() = DataSync()
}

object ConsentCheckerModule {
    // Reads the session from the app's preferences.
    @JvmStatic fun provide(dataSync: DataSync) = ConsentChecker(LocalSource())
}
