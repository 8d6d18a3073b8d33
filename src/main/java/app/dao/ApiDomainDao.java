package app.dao;

import androidx.room.Dao;

/** The DAO of the jdsklhjshwe table; nothing queries it. */
@Dao
public interface ApiDomainDao {
}
