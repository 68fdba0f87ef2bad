package com.elnelin.framework.data.db;

import c1.u_2;

import app.cydezo.CydeZoDao;

/**
 * Subclasses supply the draft DAO through getCydeZoDao.
 */
public abstract class DbOpenHelper extends u_2 {
    public abstract CydeZoDao getCydeZoDao();
}
