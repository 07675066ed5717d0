/*
 * Common entry point that loads the block penalty config once at startup and logs how many entries
 * it ended up with.
 */
package com.brisarex;

import com.brisarex.config.BlockPenaltyConfig;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrisaRexMod implements ModInitializer {

	public static final String MOD_ID = "brisarex";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Must run before the count is logged, since load may replace the defaults held until
		// then.
		BlockPenaltyConfig.load();
		LOGGER.info("Loaded Better Villagers with {} configured block penalties", BlockPenaltyConfig.getEntryCount());
	}
}
