/*
 * Builds the motif catalog on construction: nine arrays of drawable resource ids, one per theme,
 * and a list of nine categories whose display names come from string resources. The constructor
 * fills the arrays first, stores the context, creates the categories with fixed ids 1 to 9 and
 * finally sorts them by name with the inner comparator. Because the sort follows the localized
 * names, the list order can change with the device language while each category keeps its id.
 * Nothing inside this class links a category id to one of the arrays.
 */
package app.listeners;

import android.content.Context;

import de.gallafen.stencilart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Motiv-Katalog mit allen Schablonen-Vorlagen.
 */
public final class CategoryCatalog {

    // Kontext fuer String-Ressource-Zugriff
    public Context context;
    // Liste der vorhandenen Kategorien
    public ArrayList<Category> categories;
    // Motiv-Arrays je Kategorie
    public int[] blumenDrawables;
    public int[] essenDrawables;
    public int[] festDrawables;
    public int[] liebeDrawables;
    public int[] naturDrawables;
    public int[] transportDrawables;
    public int[] schmuckDrawables;
    public int[] sportDrawables;
    public int[] tierDrawables;

    public CategoryCatalog(Context context) {
        // Every array holds 24 ids in suffix order _01 to _24, so index i is motif i + 1: index 0
        // is blume_01, index 23 is blume_24, and index 24 throws ArrayIndexOutOfBoundsException.
        this.blumenDrawables = new int[]{R.drawable.blume_01, R.drawable.blume_02, R.drawable.blume_03, R.drawable.blume_04, R.drawable.blume_05, R.drawable.blume_06, R.drawable.blume_07, R.drawable.blume_08, R.drawable.blume_09, R.drawable.blume_10, R.drawable.blume_11, R.drawable.blume_12, R.drawable.blume_13, R.drawable.blume_14, R.drawable.blume_15, R.drawable.blume_16, R.drawable.blume_17, R.drawable.blume_18, R.drawable.blume_19, R.drawable.blume_20, R.drawable.blume_21, R.drawable.blume_22, R.drawable.blume_23, R.drawable.blume_24};
        this.essenDrawables = new int[]{R.drawable.essen_01, R.drawable.essen_02, R.drawable.essen_03, R.drawable.essen_04, R.drawable.essen_05, R.drawable.essen_06, R.drawable.essen_07, R.drawable.essen_08, R.drawable.essen_09, R.drawable.essen_10, R.drawable.essen_11, R.drawable.essen_12, R.drawable.essen_13, R.drawable.essen_14, R.drawable.essen_15, R.drawable.essen_16, R.drawable.essen_17, R.drawable.essen_18, R.drawable.essen_19, R.drawable.essen_20, R.drawable.essen_21, R.drawable.essen_22, R.drawable.essen_23, R.drawable.essen_24};
        this.festDrawables = new int[]{R.drawable.fest_01, R.drawable.fest_02, R.drawable.fest_03, R.drawable.fest_04, R.drawable.fest_05, R.drawable.fest_06, R.drawable.fest_07, R.drawable.fest_08, R.drawable.fest_09, R.drawable.fest_10, R.drawable.fest_11, R.drawable.fest_12, R.drawable.fest_13, R.drawable.fest_14, R.drawable.fest_15, R.drawable.fest_16, R.drawable.fest_17, R.drawable.fest_18, R.drawable.fest_19, R.drawable.fest_20, R.drawable.fest_21, R.drawable.fest_22, R.drawable.fest_23, R.drawable.fest_24};
        this.liebeDrawables = new int[]{R.drawable.liebe_01, R.drawable.liebe_02, R.drawable.liebe_03, R.drawable.liebe_04, R.drawable.liebe_05, R.drawable.liebe_06, R.drawable.liebe_07, R.drawable.liebe_08, R.drawable.liebe_09, R.drawable.liebe_10, R.drawable.liebe_11, R.drawable.liebe_12, R.drawable.liebe_13, R.drawable.liebe_14, R.drawable.liebe_15, R.drawable.liebe_16, R.drawable.liebe_17, R.drawable.liebe_18, R.drawable.liebe_19, R.drawable.liebe_20, R.drawable.liebe_21, R.drawable.liebe_22, R.drawable.liebe_23, R.drawable.liebe_24};
        this.naturDrawables = new int[]{R.drawable.natur_01, R.drawable.natur_02, R.drawable.natur_03, R.drawable.natur_04, R.drawable.natur_05, R.drawable.natur_06, R.drawable.natur_07, R.drawable.natur_08, R.drawable.natur_09, R.drawable.natur_10, R.drawable.natur_11, R.drawable.natur_12, R.drawable.natur_13, R.drawable.natur_14, R.drawable.natur_15, R.drawable.natur_16, R.drawable.natur_17, R.drawable.natur_18, R.drawable.natur_19, R.drawable.natur_20, R.drawable.natur_21, R.drawable.natur_22, R.drawable.natur_23, R.drawable.natur_24};
        this.transportDrawables = new int[]{R.drawable.transport_01, R.drawable.transport_02, R.drawable.transport_03, R.drawable.transport_04, R.drawable.transport_05, R.drawable.transport_06, R.drawable.transport_07, R.drawable.transport_08, R.drawable.transport_09, R.drawable.transport_10, R.drawable.transport_11, R.drawable.transport_12, R.drawable.transport_13, R.drawable.transport_14, R.drawable.transport_15, R.drawable.transport_16, R.drawable.transport_17, R.drawable.transport_18, R.drawable.transport_19, R.drawable.transport_20, R.drawable.transport_21, R.drawable.transport_22, R.drawable.transport_23, R.drawable.transport_24};
        this.schmuckDrawables = new int[]{R.drawable.schmuck_01, R.drawable.schmuck_02, R.drawable.schmuck_03, R.drawable.schmuck_04, R.drawable.schmuck_05, R.drawable.schmuck_06, R.drawable.schmuck_07, R.drawable.schmuck_08, R.drawable.schmuck_09, R.drawable.schmuck_10, R.drawable.schmuck_11, R.drawable.schmuck_12, R.drawable.schmuck_13, R.drawable.schmuck_14, R.drawable.schmuck_15, R.drawable.schmuck_16, R.drawable.schmuck_17, R.drawable.schmuck_18, R.drawable.schmuck_19, R.drawable.schmuck_20, R.drawable.schmuck_21, R.drawable.schmuck_22, R.drawable.schmuck_23, R.drawable.schmuck_24};
        this.sportDrawables = new int[]{R.drawable.sport_01, R.drawable.sport_02, R.drawable.sport_03, R.drawable.sport_04, R.drawable.sport_05, R.drawable.sport_06, R.drawable.sport_07, R.drawable.sport_08, R.drawable.sport_09, R.drawable.sport_10, R.drawable.sport_11, R.drawable.sport_12, R.drawable.sport_13, R.drawable.sport_14, R.drawable.sport_15, R.drawable.sport_16, R.drawable.sport_17, R.drawable.sport_18, R.drawable.sport_19, R.drawable.sport_20, R.drawable.sport_21, R.drawable.sport_22, R.drawable.sport_23, R.drawable.sport_24};
        this.tierDrawables = new int[]{R.drawable.tier_01, R.drawable.tier_02, R.drawable.tier_03, R.drawable.tier_04, R.drawable.tier_05, R.drawable.tier_06, R.drawable.tier_07, R.drawable.tier_08, R.drawable.tier_09, R.drawable.tier_10, R.drawable.tier_11, R.drawable.tier_12, R.drawable.tier_13, R.drawable.tier_14, R.drawable.tier_15, R.drawable.tier_16, R.drawable.tier_17, R.drawable.tier_18, R.drawable.tier_19, R.drawable.tier_20, R.drawable.tier_21, R.drawable.tier_22, R.drawable.tier_23, R.drawable.tier_24};
        // The context has to be stored before the category names are read below, since each
        // getString call goes through it; a null context throws NullPointerException at the first
        // call.
        this.context = context;
        // Ids follow this insertion order, not the alphabetical order produced at the end:
        // str_kat_blumen gets id 1 and str_kat_fest gets id 9 whatever their texts sort to.
        this.categories = new ArrayList<>();
        this.categories.add(new Category(1, this.context.getString(R.string.str_kat_blumen)));
        this.categories.add(new Category(2, this.context.getString(R.string.str_kat_transport)));
        this.categories.add(new Category(3, this.context.getString(R.string.str_kat_tiere)));
        this.categories.add(new Category(4, this.context.getString(R.string.str_kat_liebe)));
        this.categories.add(new Category(5, this.context.getString(R.string.str_kat_essen)));
        this.categories.add(new Category(6, this.context.getString(R.string.str_kat_natur)));
        this.categories.add(new Category(7, this.context.getString(R.string.str_kat_schmuck)));
        this.categories.add(new Category(8, this.context.getString(R.string.str_kat_sport)));
        this.categories.add(new Category(9, this.context.getString(R.string.str_kat_fest)));
        // Collections.sort is stable, so categories with equal names keep their insertion order,
        // which is ascending id. After sorting, list index and id can differ: if the id 5 name
        // sorts first, get(0) returns the category with id 5.
        Collections.sort(this.categories, new CategoryNameComparator());
    }

    /**
     * Vergleicht Kategorien alphabetisch nach ihrem Namen.
     */
    public final class CategoryNameComparator implements Comparator {

        /**
         * The raw Comparator signature takes Object, so both arguments are cast to Category; any
         * other element type in the list throws ClassCastException.
         */
        @Override
        public final int compare(Object o1, Object o2) {
            Category first;
            Category second = (Category) o2;
            first = (Category) o1;
            // String.compareTo compares UTF-16 code units, so it is case-sensitive and ignores
            // locale: "Zug" sorts before "auto" because 'Z' (90) is below 'a' (97), and a name
            // starting with 'Ä' (196) lands after every plain A to Z name. A null name throws
            // NullPointerException.
            return first.name.compareTo(second.name);
        }
    }
}
