/*
 * Reads and writes the config as pretty-printed JSON with Gson. Errors are logged as warnings and
 * never thrown, so callers always get a usable config.
 */
package com.velbebex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VelbeBexConfigIO {
	private static final Logger LOGGER = LoggerFactory.getLogger("velbebex");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private VelbeBexConfigIO() {
	}

	public static VelbeBexConfig load(Path path) {
		// A missing file is created with defaults, so the file exists on the next start.
		if (!Files.exists(path)) {
			VelbeBexConfig config = new VelbeBexConfig();
			save(path, config);
			return config;
		}

		// Gson builds the object through its no-argument constructor, so fields absent from the
		// JSON keep their initialiser values.
		try (BufferedReader reader = Files.newBufferedReader(path)) {
			VelbeBexConfig loaded = GSON.fromJson(reader, VelbeBexConfig.class);
			// An empty file parses to null, which falls back to defaults.
			return loaded != null ? loaded : new VelbeBexConfig();
		} catch (Exception e) {
			LOGGER.warn("Failed to load config from {}, using defaults: {}", path, e.getMessage());
			return new VelbeBexConfig();
		}
	}

	public static void save(Path path, VelbeBexConfig config) {
		try {
			// Parent folders are created first so the first save on a fresh install can succeed.
			Files.createDirectories(path.getParent());
			try (BufferedWriter writer = Files.newBufferedWriter(path)) {
				GSON.toJson(config, writer);
			}
		} catch (Exception e) {
			LOGGER.warn("Failed to save config to {}: {}", path, e.getMessage());
		}
	}
}
