/*
 * Keeps one shared config instance, defaults until load() replaces it with what VelbeBexConfigIO
 * reads from velbebex.json in the Fabric config directory; save() writes the current instance back
 * to that file.
 */
package com.velbebex.config;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class VelbeBexConfigManager {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("velbebex.json");
    private static VelbeBexConfig config = new VelbeBexConfig();

    private VelbeBexConfigManager() {
    }

    public static VelbeBexConfig get() {
        return config;
    }

    public static void load() {
        config = VelbeBexConfigIO.load(CONFIG_PATH);
    }

    public static void save() {
        VelbeBexConfigIO.save(CONFIG_PATH, config);
    }
}
