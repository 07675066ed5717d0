/*
 * Registers with Mod Menu so that its config screen is built by BlockPenaltyConfigScreen.create.
 */
package com.brisarex.integration;

import com.brisarex.screen.BlockPenaltyConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class BrisaRexModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return BlockPenaltyConfigScreen::create;
	}
}
