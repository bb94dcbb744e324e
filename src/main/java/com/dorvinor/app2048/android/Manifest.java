/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dorvinor.app2048.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dorvinor.app2048.android.permission.C2D_MESSAGE";
  }
}
