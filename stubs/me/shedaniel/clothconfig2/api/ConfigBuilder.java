// Stand-in for Cloth Config's builder and the screen it builds.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ConfigBuilder {

	private class_437 parent;
	private class_2561 title;
	private Runnable savingRunnable = () -> {
	};
	private final Map<class_2561, ConfigCategory> categories = new LinkedHashMap<>();

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(class_437 parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(class_2561 title) {
		this.title = title;
		return this;
	}

	public ConfigCategory getOrCreateCategory(class_2561 name) {
		return categories.computeIfAbsent(name, ConfigCategory::new);
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public Screen build() {
		return new Screen(this);
	}

	/**
	 * Saving hands each entry's lines to its save consumer, then runs the saving runnable.
	 */
	public static final class Screen extends class_437 {

		/**
		 * The parent is only held here and nothing returns to it, whereas Cloth Config's screen
		 * goes back to its parent when closed.
		 */
		public final class_437 parent;
		public final List<ConfigCategory> categories;
		private final Runnable savingRunnable;

		private Screen(ConfigBuilder builder) {
			super(builder.title);
			parent = builder.parent;
			categories = List.copyOf(builder.categories.values());
			savingRunnable = builder.savingRunnable;
		}

		public void save() {
			categories.forEach(category -> category.entries.forEach(ConfigEntryBuilder.StrListEntry::save));
			savingRunnable.run();
		}
	}
}
