/*
 * Holds one category as given: its id, name and news count, all kept as strings and set only in
 * the constructor.
 */
package app.model;

/**
 * One category with the number of news it holds.
 */
public class CategoryItem {

    private String cid;
    private String name;
    private String count;

    public CategoryItem(String cid, String name, String count) {
        this.cid = cid;
        this.name = name;
        this.count = count;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
