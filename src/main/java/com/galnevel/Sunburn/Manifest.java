package com.galnevel.Sunburn;

public final class Manifest {

  /** Application permissions. */
  public static final class permission {

    /** The permission to access Google Maps. */
    public static final String MAPS_RECEIVE = "com.galnevel.Sunburn.permission.MAPS_RECEIVE";
    /**
     * Package-scoped permission name for receiving GCM messages in this app.
     */
    public static final String C2D_MESSAGE = "com.galnevel.Sunburn.permission.C2D_MESSAGE";

  }
  
}
