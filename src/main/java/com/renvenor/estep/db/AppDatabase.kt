/*
 * Abstract Room database that hands callers the gear data DAO.
 */
package com.renvenor.estep.db

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun gearDataDao(): GearDataDao
}
