/*
 * Holds one integer constant, _all, whose value is zero.
 */
package com.dalbevia.iphone_ringtones_remix;

public class BR {
  public static final int _all = 0;
}
