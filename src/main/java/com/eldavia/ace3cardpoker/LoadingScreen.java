/*
 * Loads every image and sound the game uses into the static fields of Assets, then hands control
 * to GameScreen and reads saved settings. All the work happens in one call to update: images come
 * from the game's Graphics as ARGB8888 pixmaps and sounds from its Audio. The screen switch comes
 * only after every asset is in place. The lifecycle callbacks are empty, so this screen keeps no
 * state of its own and draws nothing.
 */
package com.eldavia.ace3cardpoker;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Graphics.PixmapFormat;
import com.badlogic.androidgames.framework.Screen;

public class LoadingScreen extends Screen {
	
	/**
	 * Passes the game up to Screen, which exposes it as the game field that update reads.
	 */
	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		// One Graphics instance serves every image load below. Each load gives a path and asks for
		// ARGB8888, a format with an alpha channel, so transparent areas are kept.
		Graphics g = game.getGraphics();

		// Twelve card back designs are loaded up front, one per Assets field, whether or not the
		// player has picked that design in the options.
		Assets.cardback_aged = g.newPixmap("cardbacks/cardback_aged.png", PixmapFormat.ARGB8888);
		Assets.cardback_black = g.newPixmap("cardbacks/cardback_black.png", PixmapFormat.ARGB8888);
    	Assets.cardback_bright_blue = g.newPixmap("cardbacks/cardback_bright_blue.png", PixmapFormat.ARGB8888);
		Assets.cardback_leather = g.newPixmap("cardbacks/cardback_leather.png", PixmapFormat.ARGB8888);
		Assets.cardback_midnight_blue = g.newPixmap("cardbacks/cardback_midnight_blue.png", PixmapFormat.ARGB8888);
		Assets.cardback_neon_purple = g.newPixmap("cardbacks/cardback_neon_purple.png", PixmapFormat.ARGB8888);
		Assets.cardback_red = g.newPixmap("cardbacks/cardback_red.png", PixmapFormat.ARGB8888);
		Assets.cardback_shady_green = g.newPixmap("cardbacks/cardback_shady_green.png", PixmapFormat.ARGB8888);
    	Assets.cardback_skin = g.newPixmap("cardbacks/cardback_skin.png", PixmapFormat.ARGB8888);
    	Assets.cardback_solarized = g.newPixmap("cardbacks/cardback_solarized.png", PixmapFormat.ARGB8888);
		Assets.cardback_sticks = g.newPixmap("cardbacks/cardback_sticks.png", PixmapFormat.ARGB8888);
		Assets.cardback_sunlight = g.newPixmap("cardbacks/cardback_sunlight.png", PixmapFormat.ARGB8888);


		// Three card front styles, classic, big_face and big_noface, are all held in memory at
		// once.
		Assets.cardsClassic = g.newPixmap("cards/cards_classic.png", PixmapFormat.ARGB8888);
    	Assets.cardsBigFace = g.newPixmap("cards/cards_big_face.png", PixmapFormat.ARGB8888);
    	Assets.cardsBigNoface = g.newPixmap("cards/cards_big_noface.png", PixmapFormat.ARGB8888);

		Assets.xb = g.newPixmap("cards/xb.png", PixmapFormat.ARGB8888);
		Assets.xr = g.newPixmap("cards/xr.png", PixmapFormat.ARGB8888);

		Assets.xbBig = g.newPixmap("cards/xb_big.png", PixmapFormat.ARGB8888);
		Assets.xrBig = g.newPixmap("cards/xr_big.png", PixmapFormat.ARGB8888);

		// Ten chip values, suffixed 1 up to 1m, are each loaded as a chipfaceon image here and a
		// chipup image below. The two blocks line up value for value.
		Assets.chipfaceon1 = g.newPixmap("chips/chipfaceon1.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon5 = g.newPixmap("chips/chipfaceon5.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon25 = g.newPixmap("chips/chipfaceon25.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon100 = g.newPixmap("chips/chipfaceon100.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon500 = g.newPixmap("chips/chipfaceon500.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon1k = g.newPixmap("chips/chipfaceon1k.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon5k = g.newPixmap("chips/chipfaceon5k.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon25k = g.newPixmap("chips/chipfaceon25k.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon100k = g.newPixmap("chips/chipfaceon100k.png", PixmapFormat.ARGB8888);
		Assets.chipfaceon1m = g.newPixmap("chips/chipfaceon1m.png", PixmapFormat.ARGB8888);

		Assets.chipup1 = g.newPixmap("chips/chipup1.png", PixmapFormat.ARGB8888);
		Assets.chipup5 = g.newPixmap("chips/chipup5.png", PixmapFormat.ARGB8888);
		Assets.chipup25 = g.newPixmap("chips/chipup25.png", PixmapFormat.ARGB8888);
		Assets.chipup100 = g.newPixmap("chips/chipup100.png", PixmapFormat.ARGB8888);
		Assets.chipup500 = g.newPixmap("chips/chipup500.png", PixmapFormat.ARGB8888);
		Assets.chipup1k = g.newPixmap("chips/chipup1k.png", PixmapFormat.ARGB8888);
		Assets.chipup5k = g.newPixmap("chips/chipup5k.png", PixmapFormat.ARGB8888);
		Assets.chipup25k = g.newPixmap("chips/chipup25k.png", PixmapFormat.ARGB8888);
		Assets.chipup100k = g.newPixmap("chips/chipup100k.png", PixmapFormat.ARGB8888);
		Assets.chipup1m = g.newPixmap("chips/chipup1m.png", PixmapFormat.ARGB8888);

		// The logo and table background sit at the root of the asset path rather than in a
		// subfolder.
		Assets.logo = g.newPixmap("logo.png", PixmapFormat.ARGB8888);
		Assets.tableback = g.newPixmap("tableback.png", PixmapFormat.ARGB8888);
		
		//two sounds for deal
		Assets.sndDeal1 = game.getAudio().newSound("snds/deal1.ogg");
		Assets.sndDeal2 = game.getAudio().newSound("snds/deal2.ogg");
		Assets.sndFold = game.getAudio().newSound("snds/fold.ogg");
		// Each sound gets its own Assets field. The game's Audio is fetched again on every line
		// rather than being held in a local variable as Graphics is.
		Assets.sndChipsBet = game.getAudio().newSound("snds/chips_bet.ogg");
		Assets.sndChipsBetSize = game.getAudio().newSound("snds/chips_bet_size.ogg");
		Assets.sndChipsClear = game.getAudio().newSound("snds/chips_clear.ogg");
		// The chip win and win sounds come in several graded variants, each loaded separately so
		// callers can pick one by field.
		Assets.sndChipsWinSlower = game.getAudio().newSound("snds/chips_win_slower.ogg");
		Assets.sndChipsWinSlow = game.getAudio().newSound("snds/chips_win_slow.ogg");
		Assets.sndChipsWin = game.getAudio().newSound("snds/chips_win.ogg");
		Assets.sndWin = game.getAudio().newSound("snds/win.ogg");
		Assets.sndWinBig = game.getAudio().newSound("snds/win_big.ogg");
		Assets.sndWinHuge = game.getAudio().newSound("snds/win_huge.ogg");
		Assets.sndWinMega = game.getAudio().newSound("snds/win_mega.ogg");
		Assets.sndClick = game.getAudio().newSound("snds/click.ogg");
		Assets.sndCoins = game.getAudio().newSound("snds/coins.ogg");
		Assets.sndStop = game.getAudio().newSound("snds/stop.ogg");
		
		// setScreen is an ordinary call that returns here, so Settings.load() below still runs
		// within this same update.
		game.setScreen(new GameScreen(game));

		//load saved data
		Settings.load();
	}

	/**
	 * Draws nothing, so no progress is shown during the loading pass.
	 */
	@Override
	public void present(float deltaTime) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
