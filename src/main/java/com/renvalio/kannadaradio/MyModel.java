/*
 * Holds the static station list: LoadData builds Items with five entries whose ids run from 1 to
 * 5, and GetItem scans the list for a matching id.
 */
package com.renvalio.kannadaradio;

import java.util.ArrayList;

public class MyModel {
  public static ArrayList<Item> Items;
  public static void LoadData(){
    // A new list on each call means repeated loads replace the stations rather than adding
    // duplicates.
    Items = new ArrayList<Item>();
    
    Items.add(new Item(1, "hungama.png",    "Hungama-Kannada",       "http://123.176.41.8:8256/"));
    Items.add(new Item(2, "radioGirmit.png",   "Radio Girmit",       "http://192.81.248.195:8070/"));
    Items.add(new Item(3, "radiocity.png",     "Radio City",    "http://prclive1.listenon.in:8870/"));
    Items.add(new Item(4, "radio316.png", "Radio 316",       "http://108.166.161.221:8532/"));
    Items.add(new Item(5, "quraan.png",    "Quran - Kannada",        "http://37.58.72.235:9976/"));
    
  }
  public static Item GetItem(int id) {
	  for (Item item : Items) {
          if (item.id == id) {
              return item;
          }
      }
	  // No match returns null; GetItem(0), for example, finds nothing, since ids start at 1.
	  return null;
  }
}
