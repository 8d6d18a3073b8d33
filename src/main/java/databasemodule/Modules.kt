/*
 * Chains the database, its ApiDomainDao and the repository; the DAO comes from whichever
 * MainDatabase is passed in.
 */
package databasemodule

import android.app.Application
import androidx.room.Room
import app.dao.ApiDomainDao
import com.lorderex.auth.core.db.data.MainDatabase
import repository.ApiDomainRepository

object MainDatabaseModule {
    /**
     * Each call builds a new Room database object for the file name main_database.
     */
    @JvmStatic fun provide(application: Application): MainDatabase =
        Room.databaseBuilder(application, MainDatabase::class.java, "main_database").build()
}

object ApiDomainDaoModule {
    @JvmStatic fun provide(database: MainDatabase): ApiDomainDao = database.apiDomainDao()
}

object ApiDomainRepositoryModule {
    @JvmStatic fun provide(dao: ApiDomainDao) = ApiDomainRepository()
}
