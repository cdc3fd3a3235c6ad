/*
 * Turns color names into ARGB int colors for the game's themes, using one name-to-color table and
 * one list of loaded theme colors, both held in static fields. The constructor gives the list a
 * new empty instance and rebuilds the table. load(int) reads a resource array of color names and
 * fills the list, one color per entry in array order. color(int) then reads slots by the index
 * constants, and color(String) looks a name up in the table directly. A Theme must be built before
 * any load or color call, because both static fields stay null until the constructor runs.
 */
package com.eldavia.ace3cardpoker;

import android.content.res.TypedArray;

import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so every Theme instance and every caller of colors shares the same table
 * and list.
 */
public class Theme
{
    /**
     * Unmodifiable view set by initColorMap and replaced on each construction; it is null until
     * the first Theme is created.
     */
    private static Map<String, Integer> colorMap;

    /**
     * Public and mutable: load clears and refills this list in place, and a later constructor
     * swaps in a new empty list that anyone holding the old reference will not see.
     */
    public static ArrayList<Integer> colors;

    /**
     * These constants are positions in colors, and load fills positions in resource-array order.
     * GAME_BACK reads the first name in the array, PAYTABLE_BACK the second, and so on. Reordering
     * the array entries changes which color each constant gets.
     */
    public static final int GAME_BACK = 0;
    public static final int PAYTABLE_BACK = 1;
    public static final int PAYTABLE_BORDER = 2;
    public static final int PAYTABLE_TEXT = 3;
    public static final int PAIRPLUS_COLOR = 4;
    public static final int SIXCARD_COLOR = 5;
    public static final int ANTE_COLOR = 6;
    public static final int PLAY_COLOR = 7;
    public static final int BONUS_TITLE_TEXT = 8;
    public static final int BET_AREA_TEXT = 9;
    public static final int PAYINFO_COLOR = 10;
    public static final int BUTTONS_BACK = 11;
    public static final int BUTTONS_BORDER = 12;
    public static final int BUTTONS_TEXT = 13;
    public static final int BUTTONS_DISABLED_BACK = 14;
    public static final int CREDIT_BUTTONS_BACK = 15;
    public static final int CREDIT_BUTTONS_BORDER = 16;
    public static final int CREDIT_BUTTONS_TEXT = 17;
    public static final int CREDIT_BUTTONS_DISABLED_BACK = 18;
    /**
     * Nothing here checks that a loaded array has this many entries; a shorter array makes
     * color(int) throw for the missing upper slots.
     */
    public static final int NUM_THEME_COLORS = 19;  // last value + 1

    /**
     * Index of the classic theme within the theme name array that load(String) searches.
     */
    public static final int CLASSIC = 0;
    public static final int NUM_THEMES = CLASSIC + 1;  // last value + 1



    /**
     * The list is created before initColorMap runs, and both are reassigned on every construction,
     * which discards any colors a previous load put in the old list.
     */
    public Theme()
    {
        colors = new ArrayList<Integer>();

        initColorMap();
    }



    /**
     * Builds the name-to-color table. Each value is a 32-bit int in 0xAARRGGBB form, with the top
     * byte as alpha. Keys are case-sensitive strings that must match the names in the theme
     * resource arrays exactly. Different keys may share a value, as Aqua and Cyan both map to
     * 0xff00ffff do.
     */
    private void initColorMap()
    {
        Map<String, Integer> tempColorMap = new HashMap<String, Integer>();
        // Alpha 0xff means fully opaque. Most entries use it, so these ints can be drawn directly
        // without adding alpha.
        tempColorMap.put("AndroidGreen", 0xffa4c639);

        tempColorMap.put("Win8Blue", 0xff1ba1e2);
        tempColorMap.put("Win8Brown", 0xffa05000);
        tempColorMap.put("Win8Green", 0xff339933);
        tempColorMap.put("Win8Lime", 0xff8cbf26);
        tempColorMap.put("Win8Magenta", 0xffff0097);
        tempColorMap.put("Win8Orange", 0xfff09609);
        tempColorMap.put("Win8Pink", 0xffe671b8);
        tempColorMap.put("Win8Purple", 0xffa200ff);
        tempColorMap.put("Win8Red", 0xffe51400);
        tempColorMap.put("Win8Teal", 0xff00aba9);

        tempColorMap.put("NeonBlue", 0xff3303ff);
        tempColorMap.put("NeonCyan", 0xff03cfff);
        tempColorMap.put("NeonFuchsia", 0xfffe4164);
        tempColorMap.put("NeonGreen", 0xff02ff33);
        tempColorMap.put("NeonLime", 0xff54fd13);
        tempColorMap.put("NeonOrange", 0xffffa343);
        tempColorMap.put("NeonPink", 0xfff003cf);
        tempColorMap.put("NeonPurple", 0xffbc13fe);
        tempColorMap.put("NeonRed", 0xffff3302);
        tempColorMap.put("NeonYellow", 0xffcfff04);
        tempColorMap.put("NeonBlack", 0xff0a0a08);

        tempColorMap.put("TangoLightYellow", 0xfffce94f);
        tempColorMap.put("TangoYellow", 0xffedd400);
        tempColorMap.put("TangoDarkYellow", 0xffc4a000);
        tempColorMap.put("TangoLightOrange", 0xfffcaf3e);
        tempColorMap.put("TangoOrange", 0xfff57900);
        tempColorMap.put("TangoDarkOrange", 0xffce5c00);
        tempColorMap.put("TangoLightBrown", 0xffe9b96e);
        tempColorMap.put("TangoBrown", 0xffc17d11);
        tempColorMap.put("TangoDarkBrown", 0xff8f5902);
        tempColorMap.put("TangoLightGreen", 0xff8ae234);
        tempColorMap.put("TangoGreen", 0xff73d216);
        tempColorMap.put("TangoDarkGreen", 0xff4e9a06);
        tempColorMap.put("TangoLightBlue", 0xff729fcf);
        tempColorMap.put("TangoBlue", 0xff3465a4);
        tempColorMap.put("TangoDarkBlue", 0xff204a87);
        tempColorMap.put("TangoLightPurple", 0xffad7fa8);
        tempColorMap.put("TangoPurple", 0xff75507b);
        tempColorMap.put("TangoDarkPurple", 0xff5c3566);
        tempColorMap.put("TangoLightRed", 0xffef2929);
        tempColorMap.put("TangoRed", 0xffcc0000);
        tempColorMap.put("TangoDarkRed", 0xffa40000);
        tempColorMap.put("TangoWhite", 0xffeeeeec);
        tempColorMap.put("TangoLightGray", 0xffd3d7cf);
        tempColorMap.put("TangoGray1", 0xffbabdb6);
        tempColorMap.put("TangoGray2", 0xff888a85);
        tempColorMap.put("TangoDarkGray", 0xff555753);
        tempColorMap.put("TangoBlack", 0xff2e3436);

        tempColorMap.put("TwiDarkBlue", 0xff4f5e84);
        tempColorMap.put("TwiYellow", 0xfff9ee98);
        tempColorMap.put("TwiBrown", 0xff764a23);
        tempColorMap.put("TwiPurple", 0xff89708c);
        tempColorMap.put("TwiBlack", 0xff191919);
        tempColorMap.put("TwiRed", 0xffe10914);
        tempColorMap.put("TwiWhite", 0xffe1e1e1);
        tempColorMap.put("TwiGreen", 0xff8f9d6a);
        tempColorMap.put("TwiLightBlue", 0xff8693a5);
        tempColorMap.put("TwiGray", 0xff5f5a60);
        tempColorMap.put("TwiLightRed", 0xffc4543b);

        tempColorMap.put("ZenBeige", 0xffe2d59e);
        tempColorMap.put("ZenDarkPurple", 0xff4f362f);
        tempColorMap.put("ZenLightBlue", 0xff97aba9);
        tempColorMap.put("ZenOrange", 0xffd18b46);
        tempColorMap.put("ZenOlive", 0xff7a7116);
        tempColorMap.put("ZenDarkOlive", 0xff535f2d);
        tempColorMap.put("ZenLightGreen", 0xffa1b182);
        tempColorMap.put("ZenWhite", 0xffcbcac6);
        tempColorMap.put("ZenYellow", 0xffbfbc5f);
        tempColorMap.put("ZenDarkBrown", 0xff321d0a);
        tempColorMap.put("ZenRed", 0xff8f3326);
        tempColorMap.put("ZenPurple", 0xff8d8594);
        tempColorMap.put("ZenDarkGray", 0xff858470);
        tempColorMap.put("ZenLightRed", 0xffa6776d);
        tempColorMap.put("ZenLightRed2", 0xffc37455);
        tempColorMap.put("ZenLightRed3", 0xffbb582e);

        tempColorMap.put("DeepPink", 0xffff1493);
        tempColorMap.put("HotPink", 0xffff69b4);
        tempColorMap.put("LightPink", 0xffffb6c1);
        tempColorMap.put("MediumVioletRed", 0xffc71585);
        tempColorMap.put("PaleVioletRed", 0xffdb7093);
        tempColorMap.put("Pink", 0xffffc0cb);

        tempColorMap.put("Crimson", 0xffdc143c);
        tempColorMap.put("DarkRed", 0xff8b0000);
        tempColorMap.put("DarkSalmon", 0xffe9967a);
        tempColorMap.put("FireBrick", 0xffb22222);
        tempColorMap.put("IndianRed", 0xffcd5c5c);
        tempColorMap.put("LightCoral", 0xfff08080);
        tempColorMap.put("LightSalmon", 0xffffa07a);
        tempColorMap.put("Red", 0xffff0000);
        tempColorMap.put("Salmon", 0xfffa8072);

        tempColorMap.put("Coral", 0xffff7f50);
        tempColorMap.put("DarkOrange", 0xffff8c00);
        tempColorMap.put("DarkOrange2", 0xffed5c19);
        tempColorMap.put("Orange", 0xffffa500);
        tempColorMap.put("OrangeRed", 0xffff4500);
        tempColorMap.put("Tomato", 0xffff6347);

        tempColorMap.put("DarkKhaki", 0xffbdb76b);
        tempColorMap.put("DarkYellow", 0xffeac024);
        tempColorMap.put("Gold", 0xffffd700);
        tempColorMap.put("Khaki", 0xfff0e68c);
        tempColorMap.put("LemonChiffon", 0xfffffacd);
        tempColorMap.put("LightGoldenrodYellow", 0xfffafad2);
        tempColorMap.put("LightYellow", 0xffffffe0);
        tempColorMap.put("MediumKhaki", 0xffa68a5a);
        tempColorMap.put("Moccasin", 0xffffe4b5);
        tempColorMap.put("PaleGoldenrod", 0xffeee8aa);
        tempColorMap.put("PapayaWhip", 0xffffefd5);
        tempColorMap.put("PeachPuff", 0xffffdab9);
        tempColorMap.put("Yellow", 0xffffff00);

        tempColorMap.put("Bisque", 0xffffe4c4);
        tempColorMap.put("BlanchedAlmond", 0xffffebcd);
        tempColorMap.put("Brown", 0xffa52a2a);
        tempColorMap.put("BurlyWood", 0xffdeb887);
        tempColorMap.put("Choco", 0xff3a2820);
        tempColorMap.put("Chocolate", 0xffd2691e);
        tempColorMap.put("Cornsilk", 0xfffff8dc);
        tempColorMap.put("DarkGoldenrod", 0xffb8860b);
        tempColorMap.put("Goldenrod", 0xffdaa520);
        tempColorMap.put("Maroon", 0xff800000);
        tempColorMap.put("NavajoWhite", 0xffffdead);
        tempColorMap.put("Peru", 0xffcd853f);
        tempColorMap.put("RosyBrown", 0xffbc8f8f);
        tempColorMap.put("SaddleBrown", 0xff8b4513);
        tempColorMap.put("SandyBrown", 0xfff4a460);
        tempColorMap.put("Sienna", 0xffa0522d);
        tempColorMap.put("Tan", 0xffd2b48c);
        tempColorMap.put("Wheat", 0xfff5deb3);

        tempColorMap.put("Chartreuse", 0xff7fff00);
        tempColorMap.put("DarkGreen", 0xff006400);
        // Same RGB as DarkGreen, but alpha 0x20 is 32 out of 255, so this color is drawn mostly
        // transparent over whatever lies beneath.
        tempColorMap.put("DarkGreenAlpha", 0x20006400);
        tempColorMap.put("DarkOliveGreen", 0xff556b2f);
        tempColorMap.put("DarkSeaGreen", 0xff8fbc8f);
        tempColorMap.put("ForestGreen", 0xff228b22);
        tempColorMap.put("Green", 0xff008000);
        tempColorMap.put("GreenYellow", 0xffadff2f);
        tempColorMap.put("LawnGreen", 0xff7cfc00);
        tempColorMap.put("LightGreen", 0xff90ee90);
        tempColorMap.put("LightGreen2", 0xffb4eeb4);
        tempColorMap.put("LightGreen3", 0xffa8d185);
        tempColorMap.put("Lime", 0xff00ff00);
        tempColorMap.put("LimeGreen", 0xff32cd32);
        tempColorMap.put("MediumSeaGreen", 0xff3cb371);
        tempColorMap.put("MediumSpringGreen", 0xff00fa9a);
        tempColorMap.put("Olive", 0xff808000);
        tempColorMap.put("OliveDrab", 0xff6b8e23);
        tempColorMap.put("PaleGreen", 0xff98fb98);
        tempColorMap.put("SeaGreen", 0xff2e8b57);
        tempColorMap.put("SpringGreen", 0xff00ff7f);
        tempColorMap.put("YellowGreen", 0xff9acd32);
        tempColorMap.put("YellowGreen2", 0xff71b542);

        tempColorMap.put("Aqua", 0xff00ffff);
        tempColorMap.put("Aquamarine", 0xff7fffd4);
        tempColorMap.put("CadetBlue", 0xff5f9ea0);
        tempColorMap.put("Cyan", 0xff00ffff);
        tempColorMap.put("DarkCyan", 0xff008b8b);
        tempColorMap.put("DarkTurquoise", 0xff00ced1);
        tempColorMap.put("LightCyan", 0xffe0ffff);
        tempColorMap.put("LightSeaGreen", 0xff20b2aa);
        tempColorMap.put("MediumAquamarine", 0xff66cdaa);
        tempColorMap.put("MediumTurquoise", 0xff48d1cc);
        tempColorMap.put("PaleTurquoise", 0xffafeeee);
        tempColorMap.put("Teal", 0xff008080);
        tempColorMap.put("Teal2", 0xff009f9f);
        tempColorMap.put("Teal3", 0xff005050);
        tempColorMap.put("Turquoise", 0xff40e0d0);

        tempColorMap.put("Blue", 0xff0000ff);
        tempColorMap.put("CornflowerBlue", 0xff6495ed);
        tempColorMap.put("DarkBlue", 0xff00008b);
        tempColorMap.put("DeepSkyBlue", 0xff00bfff);
        tempColorMap.put("DodgerBlue", 0xff1e90ff);
        tempColorMap.put("LightBlue", 0xffadd8e6);
        tempColorMap.put("LightSkyBlue", 0xff87cefa);
        tempColorMap.put("LightSteelBlue", 0xffb0c4de);
        tempColorMap.put("MediumBlue", 0xff0000cd);
        tempColorMap.put("MidnightBlue", 0xff191970);
        tempColorMap.put("Navy", 0xff000080);
        tempColorMap.put("PowderBlue", 0xffb0e0e6);
        tempColorMap.put("RoyalBlue", 0xff4169e1);
        tempColorMap.put("RoyalBlue2", 0xff40c0c0);
        tempColorMap.put("SkyBlue", 0xff87ceeb);
        tempColorMap.put("SteelBlue", 0xff4682b4);

        tempColorMap.put("BlueViolet", 0xff8a2be2);
        tempColorMap.put("DarkMagenta", 0xff8b008b);
        tempColorMap.put("DarkOrchid", 0xff9932cc);
        tempColorMap.put("DarkSlateBlue", 0xff483d8b);
        tempColorMap.put("DarkViolet", 0xff9400d3);
        tempColorMap.put("Fuchsia", 0xffff00ff);
        tempColorMap.put("Indigo", 0xff4b0082);
        tempColorMap.put("Lavender", 0xffe6e6fa);
        tempColorMap.put("Magenta", 0xffff00ff);
        tempColorMap.put("MediumOrchid", 0xffba55d3);
        tempColorMap.put("MediumPurple", 0xff9370db);
        tempColorMap.put("MediumSlateBlue", 0xff7b68ee);
        tempColorMap.put("Orchid", 0xffda70d6);
        tempColorMap.put("Plum", 0xffdda0dd);
        tempColorMap.put("Purple", 0xff800080);
        tempColorMap.put("SlateBlue", 0xff6a5acd);
        tempColorMap.put("Thistle", 0xffd8bfd8);
        tempColorMap.put("Violet", 0xffee82ee);

        tempColorMap.put("AliceBlue", 0xfff0f8ff);
        tempColorMap.put("AntiqueWhite", 0xfffaebd7);
        tempColorMap.put("Azure", 0xfff0ffff);
        tempColorMap.put("Beige", 0xfff5f5dc);
        tempColorMap.put("FloralWhite", 0xfffffaf0);
        tempColorMap.put("GhostWhite", 0xfff8f8ff);
        tempColorMap.put("Honeydew", 0xfff0fff0);
        tempColorMap.put("Ivory", 0xfffffff0);
        tempColorMap.put("LavenderBlush", 0xfffff0f5);
        tempColorMap.put("Linen", 0xfffaf0e6);
        tempColorMap.put("MintCream", 0xfff5fffa);
        tempColorMap.put("MistyRose", 0xffffe4e1);
        tempColorMap.put("OldLace", 0xfffdf5e6);
        tempColorMap.put("Seashell", 0xfffff5ee);
        tempColorMap.put("Snow", 0xfffffafa);
        tempColorMap.put("White", 0xffffffff);
        tempColorMap.put("WhiteSmoke", 0xfff5f5f5);

        tempColorMap.put("Black", 0xff000000);
        // These greys step each channel by 0x10, from 0x101010 up to 0x606060, filling the gap
        // between Black and the standard greys.
        tempColorMap.put("LightBlack", 0xff101010);  // custom
        tempColorMap.put("LightBlack2", 0xff202020);  // custom
        tempColorMap.put("LightBlack3", 0xff303030);  // custom
        tempColorMap.put("LightBlack4", 0xff404040);  // custom
        tempColorMap.put("LightBlack5", 0xff505050);  // custom
        tempColorMap.put("LightBlack6", 0xff606060);  // custom

        tempColorMap.put("DarkGray", 0xffa9a9a9);
        tempColorMap.put("DarkSlateGray", 0xff2f4f4f);
        tempColorMap.put("DimGray", 0xff696969);
        tempColorMap.put("Gainsboro", 0xffdcdcdc);
        tempColorMap.put("Gray", 0xff808080);
        tempColorMap.put("LightGrey", 0xffd3d3d3);
        tempColorMap.put("LightSlateGray", 0xff778899);
        tempColorMap.put("Silver", 0xffc0c0c0);
        tempColorMap.put("SlateGray", 0xff708090);


        // Don't allow modification of colorMap contents
        colorMap = Collections.unmodifiableMap(tempColorMap);
    }



     /**
      * The theme argument is an array resource ID, not a theme index. Each array item is read as a
      * color name and converted through colorMap. For example, an array {"Green", "NoSuchName"}
      * yields [0xff008000, 0xff000000].
      */
     public void load(int theme)
     {
         // The TypedArray holds resources that recycle releases, so every path through this method
         // must reach the recycle call at its end.
         TypedArray ta = MyApp.getContext().getResources().obtainTypedArray(theme);

         // Clearing first means a reload replaces the previous theme instead of appending to it,
         // which would shift nothing but leave stale trailing entries.
         colors.clear();

         for (int i = 0; i < ta.length(); i++)
         {
             // getString can return null for an item that is not a string. HashMap accepts a null
             // key, so the lookup below then simply misses.
             String sc = ta.getString(i) ; // color name

             // Lookup is by exact name; a misspelt or unknown name returns null here.
             Integer c = colorMap.get(sc);  // color value

             // An unknown name still adds one entry, opaque black. This keeps every later index
             // aligned with its array position, so one bad name does not shift the remaining
             // colors.
             if (c != null)
                colors.add(c);
             else
                 colors.add(0xff000000);
         }

         // Drops spare capacity, since the list is not grown again until the next load clears it.
         colors.trimToSize();

         // Returns the TypedArray to the system; it must not be read after this call.
         ta.recycle();
     }



    /**
     * Converts a theme name to its index in the theme name array. Both branches load
     * R.array.Classic, so the palette is the same for any name, including one that is not in the
     * array.
     */
    public void load(String theme)
    {
        // The index only selects a branch below; its value is not otherwise used.
        int index = Utils.stringToIndexFromArray(R.array.theme_array, theme);

        // Classic is the only theme
        if (index != CLASSIC)
            load(R.array.Classic);
        else
            load(R.array.Classic);
    }



    /**
     * get theme color by index
     *
     * @param index theme color index
     * @return color value
     */
    public int color(int index)
    {
          // Unboxes the stored Integer. An index at or beyond colors.size() throws
          // IndexOutOfBoundsException, and before any load the list is empty, so every index
          // throws.
          return colors.get(index);
    }



    /**
     * Reads the table directly, skipping any loaded theme, so the result does not depend on which
     * theme is active.
     */
    public int color(String color)
    {
        // Unlike load, there is no black fallback: an unknown name makes get return null, and
        // unboxing that null throws NullPointerException.
        return colorMap.get(color);
    }
}
