/*
 * Static holders for every pixmap and sound the game draws or plays. The fields have no
 * initialisers, so each is null until something assigns it. Other code reads them directly: for
 * example, Card.getCardbackPixmap picks one of the twelve cardback fields by index.
 */
package com.eldavia.ace3cardpoker;

import com.badlogic.androidgames.framework.Pixmap;
import com.badlogic.androidgames.framework.Sound;

// The art and sounds that LoadingScreen loads
public class Assets {
    public static Pixmap cardback_aged, cardback_black, cardback_bright_blue, cardback_leather,
            cardback_midnight_blue, cardback_neon_purple, cardback_red, cardback_shady_green, cardback_skin,
            cardback_solarized, cardback_sticks, cardback_sunlight;
    public static Pixmap cardsClassic, cardsBigFace, cardsBigNoface, xb, xr, xbBig, xrBig;
    public static Pixmap chipfaceon1, chipfaceon5, chipfaceon25, chipfaceon100, chipfaceon500, chipfaceon1k,
            chipfaceon5k, chipfaceon25k, chipfaceon100k, chipfaceon1m;
    public static Pixmap chipup1, chipup5, chipup25, chipup100, chipup500, chipup1k, chipup5k, chipup25k,
            chipup100k, chipup1m;
    public static Pixmap logo, tableback;
    public static Sound sndDeal1, sndDeal2, sndFold, sndChipsBet, sndChipsBetSize, sndChipsClear,
            sndChipsWinSlower, sndChipsWinSlow, sndChipsWin, sndWin, sndWinBig, sndWinHuge, sndWinMega,
            sndClick, sndCoins, sndStop;
}
