/*
 * Marker interface that both DAOs extend, so CommonRoomDatabase can bound its type parameter.
 */
package com.quameza.base.db;

public interface CommonDao {

}
