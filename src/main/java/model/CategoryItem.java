/*
 * Plain mutable pair with no checks: an id and the name shown for it, both stored exactly as
 * passed.
 */
package model;

/**
 * One category of the live, movie or series catalogue (Xtream category_id / category_name), or
 * one group of an M3U playlist. The screens also build three fixed entries with ids "01", "02",
 * "03" (favourites, recent, newest). The id is what the loaders filter by.
 */
public class CategoryItem {
    public String id;
    public String name;

    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
