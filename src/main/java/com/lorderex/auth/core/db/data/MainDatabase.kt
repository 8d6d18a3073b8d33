/*
 * A Room database type whose only member hands out the ApiDomainDao, with Room supplying the
 * implementation.
 */
package com.lorderex.auth.core.db.data

import app.dao.ApiDomainDao
import androidx.room.RoomDatabase

abstract class MainDatabase : RoomDatabase() {
    abstract fun apiDomainDao(): ApiDomainDao
}
