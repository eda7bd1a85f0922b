/*
 * Exposes the custom C2D_MESSAGE permission name as a string constant for code.
 */
package com.dalbevia.iphone_ringtones_remix;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "com.dalbevia.iphone_ringtones_remix.permission.C2D_MESSAGE";
  }
}
