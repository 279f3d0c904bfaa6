package app.listeners;

/**
 * Kategorie-Datenobjekt (DTO). Jede Kategorie hat eine int-ID
 * und einen lesbaren Namen.
 */
public final class Category {
    /**
     * The id is fixed per category. The name is the localized label the catalog sorts by.
     */
    public int id;
    public String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
