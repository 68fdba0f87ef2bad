/*
 * Holds greenDAO metadata for the int primary-key property id, kept in column ID.
 */
package com.elnelin.framework.data.db.model;

import org.greenrobot.greendao.Property;

public class BookDao$Properties {
  public static final Property idProperty;
  
  static
  {
    idProperty = new Property(0, Integer.TYPE, "id", true, "ID");
  }
}
