/*
 * Room implementation of a DAO without methods: it only keeps the database handle and reports that
 * no type converters are required.
 */
package app.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class ApiDomainDao_Impl implements ApiDomainDao {
  private final RoomDatabase __db;

  public ApiDomainDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
