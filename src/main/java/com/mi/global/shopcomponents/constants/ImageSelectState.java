/*
 * Static mutable image-selection state shared across the process: current path, selection-mode
 * flag and selected media list.
 */
package com.mi.global.shopcomponents.constants;

import com.mi.global.shopcomponents.imageselector.bean.MediaFile;

import java.util.ArrayList;

public class ImageSelectState {

  public static String currentPath = "";
  public static boolean selectionMode = false;
  public static ArrayList<MediaFile> selectedMedia = new ArrayList<>();
}
