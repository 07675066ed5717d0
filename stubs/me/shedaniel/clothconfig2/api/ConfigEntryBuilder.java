// Stand-in for Cloth Config's entry builder: string list entries, each its own builder.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {

	public StrListEntry startStrList(class_2561 name, List<String> value) {
		return new StrListEntry(name, value);
	}

	/**
	 * lines is the entry's own copy, which the player edits; reset puts the defaults back.
	 */
	public static final class StrListEntry {

		public final class_2561 name;
		public final List<String> lines;
		public List<String> defaults = List.of();
		public List<class_2561> tooltip = List.of();
		private Consumer<List<String>> saveConsumer = lines -> {
		};

		private StrListEntry(class_2561 name, List<String> value) {
			this.name = name;
			this.lines = new ArrayList<>(value);
		}

		public StrListEntry setDefaultValue(List<String> defaults) {
			this.defaults = defaults;
			return this;
		}

		public StrListEntry setTooltip(class_2561... tooltip) {
			this.tooltip = List.of(tooltip);
			return this;
		}

		public StrListEntry setSaveConsumer(Consumer<List<String>> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		public StrListEntry build() {
			return this;
		}

		public void reset() {
			lines.clear();
			lines.addAll(defaults);
		}

		void save() {
			saveConsumer.accept(new ArrayList<>(lines));
		}
	}
}
