package com.elnelin.framework.data.db;

import androidx.room.RoomDatabase;

import app.cydezo.CydeZoDao;

/**
 * Subclasses supply the draft DAO through getCydeZoDao.
 */
public abstract class DbOpenHelper extends RoomDatabase {
    public abstract CydeZoDao getCydeZoDao();
}
