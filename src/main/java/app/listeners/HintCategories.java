/*
 * Builds, at construction, a list of nine hint categories that pair a fixed numeric id with a
 * localized name from string resources, then sorts that list by name. It also holds nine arrays of
 * twenty drawable resource ids each, one array per hint category. The sorted list and the arrays
 * are public fields read directly by callers, and this class does not itself tie a category id to
 * an array.
 */
package app.listeners;

import android.content.Context;

import de.gallafen.stencilart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Hält die Drawable-IDs der Hinweisbilder je Kategorie
 * und die nach Namen sortierte Liste der Kategorien.
 */

public final class HintCategories {

    /**
     * Kept after construction, although within this class it is only used by the constructor to
     * look up the category names.
     */
    public Context context;

    /**
     * Populates and sorts categories. The int[] fields need no code here, since their initializers
     * run before this body.
     */
    public HintCategories(Context context) {

        this.context = context;
        // A new list is created on every construction, so each instance owns its own sorted copy.
        categories = new ArrayList<IntStringPair>();

        // Ids 1 to 9 follow the order of these calls, not the displayed order. After sorting, a
        // category's list position differs from its id, so lookups must use the id stored in the
        // pair.
        categories.add(new IntStringPair(1, context.getString(R.string.str_kat_blumen)));
        categories.add(new IntStringPair(2, context.getString(R.string.str_kat_essen)));
        categories.add(new IntStringPair(3, context.getString(R.string.str_kat_fest)));
        categories.add(new IntStringPair(4, context.getString(R.string.str_kat_liebe)));
        categories.add(new IntStringPair(5, context.getString(R.string.str_kat_muster)));
        categories.add(new IntStringPair(6, context.getString(R.string.str_kat_natur)));
        categories.add(new IntStringPair(7, context.getString(R.string.str_kat_platten)));
        categories.add(new IntStringPair(8, context.getString(R.string.str_kat_texturen)));
        categories.add(new IntStringPair(9, context.getString(R.string.str_kat_tiere)));


        // Sorts in place by the localized text using CategoryComparator. The resulting order can
        // therefore change with the device language while ids stay fixed.
        Collections.sort(categories, new CategoryComparator());

    }


    // Definition fuer die Sortierung der Kategorien
    public final class CategoryComparator implements Comparator<IntStringPair> {

        /**
         * Orders two pairs by their text alone. Pairs with equal text compare as 0, and
         * Collections.sort is stable, so they keep their insertion order.
         */
        @Override
        public final int compare(IntStringPair a, IntStringPair b) {

            // String.compareTo compares UTF-16 code units, not locale collation. So "Zoo" sorts
            // before "apfel" because uppercase letters have lower codes, and umlauts sort after
            // "z".
            int result = a.text.compareTo(b.text);

            return result;
        }
    }


    /**
     * Filled and sorted by the constructor, with nine entries in name order. It is public and
     * mutable, so callers that change it affect every reader of this instance.
     */
    public ArrayList<IntStringPair> categories;


    /**
     * Twenty hint_tiere drawables in numeric order 01 to 20, so a zero-based index i selects hint
     * i+1.
     */
    public int[] animalHints = {
        R.drawable.hint_tiere_01,
        R.drawable.hint_tiere_02,
        R.drawable.hint_tiere_03,
        R.drawable.hint_tiere_04,
        R.drawable.hint_tiere_05,
        R.drawable.hint_tiere_06,
        R.drawable.hint_tiere_07,
        R.drawable.hint_tiere_08,
        R.drawable.hint_tiere_09,
        R.drawable.hint_tiere_10,
        R.drawable.hint_tiere_11,
        R.drawable.hint_tiere_12,
        R.drawable.hint_tiere_13,
        R.drawable.hint_tiere_14,
        R.drawable.hint_tiere_15,
        R.drawable.hint_tiere_16,
        R.drawable.hint_tiere_17,
        R.drawable.hint_tiere_18,
        R.drawable.hint_tiere_19,
        R.drawable.hint_tiere_20
    };

    /**
     * Twenty hint_natur drawables, indexed 0 to 19 like the other hint arrays.
     */
    public int[] natureHints = {
        R.drawable.hint_natur_01,
        R.drawable.hint_natur_02,
        R.drawable.hint_natur_03,
        R.drawable.hint_natur_04,
        R.drawable.hint_natur_05,
        R.drawable.hint_natur_06,
        R.drawable.hint_natur_07,
        R.drawable.hint_natur_08,
        R.drawable.hint_natur_09,
        R.drawable.hint_natur_10,
        R.drawable.hint_natur_11,
        R.drawable.hint_natur_12,
        R.drawable.hint_natur_13,
        R.drawable.hint_natur_14,
        R.drawable.hint_natur_15,
        R.drawable.hint_natur_16,
        R.drawable.hint_natur_17,
        R.drawable.hint_natur_18,
        R.drawable.hint_natur_19,
        R.drawable.hint_natur_20
    };

    /**
     * Twenty hint_fest drawables in numeric order, indexed 0 to 19.
     */
    public int[] partyHints = {
        R.drawable.hint_fest_01,
        R.drawable.hint_fest_02,
        R.drawable.hint_fest_03,
        R.drawable.hint_fest_04,
        R.drawable.hint_fest_05,
        R.drawable.hint_fest_06,
        R.drawable.hint_fest_07,
        R.drawable.hint_fest_08,
        R.drawable.hint_fest_09,
        R.drawable.hint_fest_10,
        R.drawable.hint_fest_11,
        R.drawable.hint_fest_12,
        R.drawable.hint_fest_13,
        R.drawable.hint_fest_14,
        R.drawable.hint_fest_15,
        R.drawable.hint_fest_16,
        R.drawable.hint_fest_17,
        R.drawable.hint_fest_18,
        R.drawable.hint_fest_19,
        R.drawable.hint_fest_20
    };

    /**
     * Twenty hint_essen drawables in numeric order, indexed 0 to 19.
     */
    public int[] foodHints = {
        R.drawable.hint_essen_01,
        R.drawable.hint_essen_02,
        R.drawable.hint_essen_03,
        R.drawable.hint_essen_04,
        R.drawable.hint_essen_05,
        R.drawable.hint_essen_06,
        R.drawable.hint_essen_07,
        R.drawable.hint_essen_08,
        R.drawable.hint_essen_09,
        R.drawable.hint_essen_10,
        R.drawable.hint_essen_11,
        R.drawable.hint_essen_12,
        R.drawable.hint_essen_13,
        R.drawable.hint_essen_14,
        R.drawable.hint_essen_15,
        R.drawable.hint_essen_16,
        R.drawable.hint_essen_17,
        R.drawable.hint_essen_18,
        R.drawable.hint_essen_19,
        R.drawable.hint_essen_20
    };

    /**
     * Twenty hint_texture drawables in numeric order, indexed 0 to 19.
     */
    public int[] textureHints = {
        R.drawable.hint_texture_01,
        R.drawable.hint_texture_02,
        R.drawable.hint_texture_03,
        R.drawable.hint_texture_04,
        R.drawable.hint_texture_05,
        R.drawable.hint_texture_06,
        R.drawable.hint_texture_07,
        R.drawable.hint_texture_08,
        R.drawable.hint_texture_09,
        R.drawable.hint_texture_10,
        R.drawable.hint_texture_11,
        R.drawable.hint_texture_12,
        R.drawable.hint_texture_13,
        R.drawable.hint_texture_14,
        R.drawable.hint_texture_15,
        R.drawable.hint_texture_16,
        R.drawable.hint_texture_17,
        R.drawable.hint_texture_18,
        R.drawable.hint_texture_19,
        R.drawable.hint_texture_20
    };

    /**
     * Twenty hint_muster drawables in numeric order, indexed 0 to 19.
     */
    public int[] patternHints = {
        R.drawable.hint_muster_01,
        R.drawable.hint_muster_02,
        R.drawable.hint_muster_03,
        R.drawable.hint_muster_04,
        R.drawable.hint_muster_05,
        R.drawable.hint_muster_06,
        R.drawable.hint_muster_07,
        R.drawable.hint_muster_08,
        R.drawable.hint_muster_09,
        R.drawable.hint_muster_10,
        R.drawable.hint_muster_11,
        R.drawable.hint_muster_12,
        R.drawable.hint_muster_13,
        R.drawable.hint_muster_14,
        R.drawable.hint_muster_15,
        R.drawable.hint_muster_16,
        R.drawable.hint_muster_17,
        R.drawable.hint_muster_18,
        R.drawable.hint_muster_19,
        R.drawable.hint_muster_20
    };

    /**
     * Twenty hint_liebe drawables in numeric order, indexed 0 to 19.
     */
    public int[] loveHints = {
        R.drawable.hint_liebe_01,
        R.drawable.hint_liebe_02,
        R.drawable.hint_liebe_03,
        R.drawable.hint_liebe_04,
        R.drawable.hint_liebe_05,
        R.drawable.hint_liebe_06,
        R.drawable.hint_liebe_07,
        R.drawable.hint_liebe_08,
        R.drawable.hint_liebe_09,
        R.drawable.hint_liebe_10,
        R.drawable.hint_liebe_11,
        R.drawable.hint_liebe_12,
        R.drawable.hint_liebe_13,
        R.drawable.hint_liebe_14,
        R.drawable.hint_liebe_15,
        R.drawable.hint_liebe_16,
        R.drawable.hint_liebe_17,
        R.drawable.hint_liebe_18,
        R.drawable.hint_liebe_19,
        R.drawable.hint_liebe_20
    };

    /**
     * Twenty hint_platte drawables in numeric order, indexed 0 to 19.
     */
    public int[] plateHints = {
        R.drawable.hint_platte_01,
        R.drawable.hint_platte_02,
        R.drawable.hint_platte_03,
        R.drawable.hint_platte_04,
        R.drawable.hint_platte_05,
        R.drawable.hint_platte_06,
        R.drawable.hint_platte_07,
        R.drawable.hint_platte_08,
        R.drawable.hint_platte_09,
        R.drawable.hint_platte_10,
        R.drawable.hint_platte_11,
        R.drawable.hint_platte_12,
        R.drawable.hint_platte_13,
        R.drawable.hint_platte_14,
        R.drawable.hint_platte_15,
        R.drawable.hint_platte_16,
        R.drawable.hint_platte_17,
        R.drawable.hint_platte_18,
        R.drawable.hint_platte_19,
        R.drawable.hint_platte_20
    };

    /**
     * Twenty hint_blumen drawables in numeric order, indexed 0 to 19.
     */
    public int[] flowerHints = {
        R.drawable.hint_blumen_01,
        R.drawable.hint_blumen_02,
        R.drawable.hint_blumen_03,
        R.drawable.hint_blumen_04,
        R.drawable.hint_blumen_05,
        R.drawable.hint_blumen_06,
        R.drawable.hint_blumen_07,
        R.drawable.hint_blumen_08,
        R.drawable.hint_blumen_09,
        R.drawable.hint_blumen_10,
        R.drawable.hint_blumen_11,
        R.drawable.hint_blumen_12,
        R.drawable.hint_blumen_13,
        R.drawable.hint_blumen_14,
        R.drawable.hint_blumen_15,
        R.drawable.hint_blumen_16,
        R.drawable.hint_blumen_17,
        R.drawable.hint_blumen_18,
        R.drawable.hint_blumen_19,
        R.drawable.hint_blumen_20
    };


}
// Ende Klasse HintCategories
