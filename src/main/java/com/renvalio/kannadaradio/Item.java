/*
 * Plain holder of one station's fields. The constructor sets them, but they stay public and
 * mutable; Phone registers each Item's url as a playable stream.
 */
package com.renvalio.kannadaradio;

/**
 * One radio station of MyModel: its id (from 1), image file, display name and stream URL.
 */
public class Item {
  public int id;
  public String image;
  public String name;
  public String url;

  public Item(int id, String image, String name, String url) {
    this.id = id;
    this.image = image;
    this.name = name;
    this.url = url;
  }
}
