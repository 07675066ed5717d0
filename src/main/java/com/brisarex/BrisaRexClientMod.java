/*
 * Client entry point whose initializer runs no setup of its own.
 */
package com.brisarex;

import net.fabricmc.api.ClientModInitializer;

public final class BrisaRexClientMod implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
