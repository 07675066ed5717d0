/*
 * Builds a Cloth Config screen with one category that holds an editable string list of block
 * penalty lines, seeded from BlockPenaltyConfig's display entries. The list entry's save consumer
 * copies the edited lines into a local list, and the builder's saving runnable parses that same
 * list and replaces the stored entries, so both lambdas share that list.
 */
package com.brisarex.screen;

import com.brisarex.config.BlockPenaltyConfig;
import com.brisarex.config.BlockPenaltyEntry;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class BlockPenaltyConfigScreen {
    /**
     * Private so the class is used only through its static factory.
     */
    private BlockPenaltyConfigScreen() {
    }

    public static class_437 create(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("screen.brisarex.title"));

        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("screen.brisarex.category"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // Wrapped in a new ArrayList so the save consumer can clear and refill it in place.
        List<String> editableLines = new ArrayList<>(BlockPenaltyConfig.copyDisplayEntries());
        List<String> defaultLines = new ArrayList<>();

        // Default lines are run through the parser so they show in the same normalized form as saved entries.
        for (BlockPenaltyEntry entry : BlockPenaltyConfig.parseDisplayEntries(List.of(
                "minecraft:grass_block=0",
                "minecraft:dirt_path=0",
                "minecraft:farmland=1",
                "minecraft:gravel=3",
                "minecraft:magma_block=18",
                "minecraft:water=12",
                "minecraft:lava=40"
        ))) {
            // Each default is rebuilt in the same blockId=penalty text form that the list editor
            // shows.
            defaultLines.add(entry.blockId() + "=" + entry.penalty());
        }

        category.addEntry(
                entryBuilder
                        .startStrList(class_2561.method_43471("screen.brisarex.entries"), editableLines)
                        .setDefaultValue(defaultLines)
                        .setTooltip(
                                class_2561.method_43471("screen.brisarex.entries.tooltip.1"),
                                class_2561.method_43471("screen.brisarex.entries.tooltip.2"),
                                class_2561.method_43471("screen.brisarex.entries.tooltip.3"),
                                class_2561.method_43471("screen.brisarex.entries.tooltip.4")
                        )
                        .setSaveConsumer(savedLines -> {
                            // Cleared first so lines removed in the editor do not survive
                            // alongside the saved ones.
                            editableLines.clear();
                            editableLines.addAll(savedLines);
                        })
                        .build()
        );

        // The text lines are parsed here, at save time, so the stored entries change only when the
        // screen is saved.
        builder.setSavingRunnable(() -> BlockPenaltyConfig.replaceEntries(BlockPenaltyConfig.parseDisplayEntries(editableLines)));
        return builder.build();
    }
}
