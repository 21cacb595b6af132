// Stand-in for Fabric Loader's FabricLoader: reads every fabric.mod.json on the class path, makes the
// entrypoints they name, and names the config folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<JsonObject> mods = readAll("fabric.mod.json");

	/** Every JSON file of this name on the class path. */
	public static List<JsonObject> readAll(String name) {
		List<JsonObject> files = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources(name))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					files.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return files;
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public List<JsonObject> getAllMods() {
		return mods;
	}

	/** config/ in the game directory, the working directory. */
	public Path getConfigDir() {
		try {
			return Files.createDirectories(Path.of("config").toAbsolutePath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Makes the entrypoints of every mod under this key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> made = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject named = mod.getAsJsonObject("entrypoints");
			for (JsonElement name : named != null && named.has(key) ? named.getAsJsonArray(key) : new JsonArray()) {
				try {
					// Each entry must be a class name string here; Fabric Loader also accepts an
					// object with an adapter and a value, which fails here.
					made.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return made;
	}
}
