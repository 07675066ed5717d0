/*
 * Immutable pair of a block id string and its penalty value.
 */
package com.brisarex.config;

public record BlockPenaltyEntry(String blockId, float penalty) {
}
