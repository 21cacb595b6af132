// Stand-in for Minecraft's MutableComponent: a text or translation key with appended parts; keys
// resolve through assets/<namespace>/lang/en_us.json of the game and of each loaded mod.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

public final class MutableComponent implements Component {
	private static Map<String, String> language;

	private final String text;
	private final boolean translatable;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		// Keys come only from en_us files, read once and cached; Minecraft uses the chosen
		// language and reloads it with resource packs. A missing key shows as itself in both.
		StringBuilder result = new StringBuilder(translatable ? language().getOrDefault(text, text) : text);
		for (Component sibling : siblings) {
			result.append(sibling.getString());
		}
		return result.toString();
	}

	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			Stream.concat(Stream.of("minecraft"), FabricLoader.getInstance().getAllMods().stream().map(mod -> mod.get("id").getAsString()))
					.flatMap(namespace -> FabricLoader.readAll("assets/" + namespace + "/lang/en_us.json").stream())
					.forEach(lang -> lang.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString())));
		}
		return language;
	}
}
