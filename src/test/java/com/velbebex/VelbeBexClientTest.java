/*
 * Tests the mod by driving a Minecraft client that is built once in the static block, which runs
 * the mod's client entrypoint. The game, its key table, the Window's held keys, the config object
 * and velbebex.json under config/ are shared static state across tests, so each test calls reset
 * first to return to a known start. Tooltip tests build shulker boxes with chosen contents and
 * check the text lines, the tooltip data and the recorded draw calls. Key and screen tests feed
 * key events through GAME.key and check the config flags and the saved file.
 */
package com.velbebex;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.GsonBuilder;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.velbebex.config.VelbeBexConfig;
import com.velbebex.config.VelbeBexConfigIO;
import com.velbebex.config.VelbeBexConfigManager;
import com.velbebex.tooltip.ShulkerTooltipComponent;
import com.velbebex.tooltip.ShulkerTooltipData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;

/** Plays the mod in the game stand-in, started once; it loads the mod from its fabric.mod.json. */
class VelbeBexClientTest {
	/**
	 * getConfigDir resolves config/ under the working directory and creates it, so this is the
	 * same file the mod loads and saves.
	 */
	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("velbebex.json");
	private static final String CONFIG_AT_START;
	private static final boolean UNBOUND_AT_START;
	private static final Minecraft GAME;
	/**
	 * GLFW key codes; SHIFT is the right shift, the same value as InputConstants.KEY_RSHIFT.
	 */
	private static final int K = 75, SHIFT = 344, ESCAPE = 256, BACKSPACE = 259;

	static {
		try {
			// The file is deleted before the game starts, so CONFIG_AT_START holds what the mod
			// writes at startup and not a file left from an earlier run.
			Files.deleteIfExists(CONFIG);
			// Building the client runs every client entrypoint, which registers the toggle key and
			// the listeners, so the file read and the key check below must come after it.
			GAME = new Minecraft();
			CONFIG_AT_START = Files.readString(CONFIG);
			UNBOUND_AT_START = VelbeBexKeyBindings.toggle().isUnbound();
		} catch (Exception e) {
			// A static block cannot throw checked exceptions; after this error, any later use of
			// the class fails with NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** No screen, no queued click, default settings, and the toggle key bound to this code. */
	private static VelbeBexConfig reset(int toggleKey) {
		// Closing the screen fires its remove event, and a tick with no screen open lets the mod
		// use up any click still queued from the last test.
		GAME.gui.setScreen(null);
		GAME.tick();
		VelbeBexKeyBindings.toggle().setKey(new com.mojang.blaze3d.platform.InputConstants.Key(toggleKey));
		// KeyMapping.click looks keys up in a table that only resetMapping rebuilds, so without
		// this the new key code would not reach the toggle; -1 equals InputConstants.UNKNOWN and
		// leaves it unbound.
		KeyMapping.resetMapping();
		VelbeBexConfigManager.get().resetDefaults();
		return VelbeBexConfigManager.get();
	}

	private static ItemStack box(String id, ItemStack... items) {
		ItemStack box = new ItemStack(Items.byId(id), 1);
		box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(items)));
		return box;
	}

	private static ItemStack diamonds(int count) {
		return new ItemStack(Items.byId("diamond"), count);
	}

	private static List<String> lines(ItemStack stack) {
		return stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(line -> line.getString()).toList();
	}

	private static ShulkerTooltipData image(ItemStack stack) {
		// Fails the test if the stack has no tooltip image or an image of another type.
		return (ShulkerTooltipData) stack.getTooltipImage().orElseThrow();
	}

	private static List<String> draw(ItemStack stack) {
		ClientTooltipComponent image = ClientTooltipComponent.create(image(stack));
		assertInstanceOf(ShulkerTooltipComponent.class, image);
		assertEquals(List.of(152, 54), List.of(image.getWidth(GAME.font), image.getHeight(GAME.font)));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		image.extractImage(GAME.font, 12, 12, 152, 54, graphics);
		return graphics.calls;
	}

	private static void press(int key) {
		// With no screen open, only the key-down queues a click; the key-up just clears the held
		// key.
		GAME.key(key, true);
		GAME.key(key, false);
	}

	private static String label(int widget) {
		// Widgets are looked up by their index in children(), in the order listed in the settings
		// screen test.
		return GAME.gui.screen().children().get(widget).getMessage().getString();
	}

	private static void click(int widget) {
		((Button) GAME.gui.screen().children().get(widget)).onPress();
	}

	@Test
	void startWritesDefaultConfigAndRegistersUnboundToggleKey() {
		// Gson's pretty printing of a new VelbeBexConfig must match the startup file exactly,
		// spacing included.
		assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new VelbeBexConfig()), CONFIG_AT_START);
		assertTrue(KeyMapping.ALL.contains(VelbeBexKeyBindings.toggle()) && UNBOUND_AT_START);
	}

	@Test
	void textLinesGoForBoxesOnlyWhileEnabledAndShiftAllows() {
		VelbeBexConfig config = reset(-1);
		ItemStack box = box("red_shulker_box", diamonds(64));
		// A box with contents loses all its text lines, an empty box shows only Empty, and other
		// items keep their name.
		assertEquals(List.of(), lines(box));
		assertEquals(List.of("Empty"), lines(box("red_shulker_box")));
		assertEquals(List.of("Diamond"), lines(diamonds(1)));
		config.requireShift = true;
		assertEquals(List.of("Red Shulker Box"), lines(box));
		// With no screen open this only marks shift as held; no click is queued because the toggle
		// is bound to -1.
		GAME.key(SHIFT, true);
		assertEquals(List.of(), lines(box));
		GAME.key(SHIFT, false);
		config.enabled = false;
		assertEquals(List.of("Red Shulker Box"), lines(box));
	}

	@Test
	void tooltipImageCarriesPackedItemsColourAndTitle() {
		reset(-1);
		ItemStack box = box("red_shulker_box", ItemStack.EMPTY, diamonds(64), ItemStack.EMPTY, diamonds(3));
		ShulkerTooltipData data = image(box);
		// Empty slots are skipped and the stacks are packed to the front; the third entry is an
		// empty stack.
		assertEquals("[64 minecraft:diamond, 3 minecraft:diamond, 0 minecraft:air]", data.items().subList(0, 3).toString());
		assertEquals(DyeColor.RED, data.color());
		assertEquals("Red Shulker Box", data.title().getString());
		box.set(DataComponents.SHULKER_COLOR, DyeColor.BLUE);
		assertEquals(DyeColor.BLUE, image(box).color());
		// A box with no dye reports PURPLE, and 28 stacks are cut down to 27.
		data = image(box("shulker_box", Collections.nCopies(28, diamonds(1)).toArray(ItemStack[]::new)));
		assertEquals(DyeColor.PURPLE, data.color());
		assertEquals(27, data.items().size(), "stacks past 27 are dropped");
		assertTrue(box("red_shulker_box").getTooltipImage().isEmpty());
		assertTrue(diamonds(1).getTooltipImage().isEmpty());
	}

	@Test
	void drawingFollowsTintDarknessCountsAndTitle() {
		VelbeBexConfig config = reset(-1);
		ItemStack box = box("red_shulker_box", diamonds(64));
		List<String> calls = draw(box);
		assertEquals(List.of("blit gui_textured minecraft:textures/gui/container/shulker_box.png 0 0 1.0 1.0 176 78 256 256",
				"fill 1 1 175 77 #95BC4D47", "fill 8 18 24 34 #44541612", "item 64 minecraft:diamond 8 18", "count 64 8 18"), calls.subList(0, 5));
		assertEquals(27, calls.stream().filter(call -> call.endsWith("#44541612")).count());
		// Order of calls: 0 is the blit, 1 the tint, 2 the first slot, 3 its item and 4 its count,
		// and 5 to 30 the other 26 slots, so the title comes at 31.
		assertEquals(List.of("fill 152 54 168 70 #44541612", "text \"Red Shulker Box\" 8 6 #FFFFFFFF false"), calls.subList(30, 32));
		config.tintStrength = 1.5f;
		config.slotDarkness = 0;
		config.showItemCounts = false;
		config.showTitle = false;
		calls = draw(box);
		assertEquals(List.of("fill 1 1 175 77 #B0B02E26", "fill 8 18 24 34 #002C0C0A"), calls.subList(1, 3));
		// 1 blit + 1 tint + 27 slot fills + 1 item = 30 calls.
		assertEquals(30, calls.size(), "no count, no title");
	}

	@Test
	void toggleKeyInScreenFlipsOncePerPressAndSaves() throws Exception {
		VelbeBexConfig config = reset(K);
		ModMenuApi.openConfigScreen(GAME);
		// With a screen open, the key goes to the screen and its after-key-press listeners, and
		// the toggle is saved to the file at once.
		GAME.key(K, true);
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
		GAME.key(K, true);
		assertFalse(config.enabled, "a repeat while held");
		GAME.key(K, false);
		press(K);
		assertTrue(config.enabled, "the release cleared the held flag");
		reset(-1);
		ModMenuApi.openConfigScreen(GAME);
		// KeyMapping.matches would report a match for code -1, so this passes only if the unbound
		// state is handled on its own.
		press(-1);
		assertTrue(config.enabled, "an unbound key never matches");
	}

	@Test
	void toggleKeyInWorldFlipsForEveryClickButNotUnderAScreen() {
		VelbeBexConfig config = reset(K);
		press(K);
		GAME.tick();
		assertFalse(config.enabled);
		// Each down-press queues one click, and one tick uses up both, so enabled flips false to
		// true to false.
		press(K);
		press(K);
		GAME.tick();
		assertFalse(config.enabled, "two clicks in one tick flip twice");
		// The click is queued before the screen opens; ticks with a screen open leave it queued
		// until the screen closes.
		press(K);
		ModMenuApi.openConfigScreen(GAME);
		GAME.tick();
		assertFalse(config.enabled, "the click waits while a screen is open");
		GAME.gui.setScreen(null);
		GAME.tick();
		assertTrue(config.enabled);
	}

	@Test
	void settingsScreenFromModMenuEditsAndSavesTheConfig() throws Exception {
		VelbeBexConfig config = reset(-1);
		// The stored 7 is shown as 1.00.
		config.slotDarkness = 7;
		assertTrue(ModMenuApi.openConfigScreen(GAME));
		assertEquals(List.of("Enabled: ON", "Require Shift: OFF", "Show Title: ON", "Show Item Counts: ON", "Tint Strength: 0.85",
				"Slot Darkness: 1.00", "Toggle Key: Not Bound", "Reset", "Done"),
				GAME.gui.screen().children().stream().map(widget -> widget.getMessage().getString()).toList());
		GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
		GAME.gui.screen().extractRenderState(frame, 0, 0, 0);
		assertTrue(frame.calls.get(0).endsWith("#FFFFFFFF"), "the title is opaque");
		click(1);
		assertEquals("Require Shift: ON", label(1));
		((AbstractSliderButton) GAME.gui.screen().children().get(4)).setValue(0.3);
		assertEquals("Tint Strength: 0.30", label(4));
		assertEquals(0.3f, config.tintStrength);
		click(6);
		assertEquals("Press a key...", label(6));
		press(ESCAPE);
		assertEquals("Toggle Key: Not Bound", label(6), "Escape keeps the binding");
		click(6);
		// The label reads K because getTranslatedKeyMessage prints codes 33 to 96 as their
		// character.
		press(K);
		assertEquals("Toggle Key: K", label(6));
		boolean enabled = config.enabled;
		press(K);
		assertEquals(!enabled, config.enabled, "the new binding takes effect");
		click(6);
		// Backspace while waiting for a key clears the binding.
		press(BACKSPACE);
		assertTrue(VelbeBexKeyBindings.toggle().isUnbound());
		click(7);
		assertEquals("Require Shift: OFF", label(1), "Reset reopens the screen with defaults");
		assertTrue(Files.readString(CONFIG).contains("\"requireShift\": false"));
		// Turns Enabled off; Done then closes the screen and saves, which the file check below
		// confirms.
		click(0);
		click(8);
		assertNull(GAME.gui.screen());
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
	}

	@Test
	void configFileMissingEmptyOrBrokenGivesDefaults(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("velbebex.json");
		// A missing file gives defaults and writes them to the file.
		assertTrue(VelbeBexConfigIO.load(file).enabled);
		assertTrue(Files.readString(file).contains("\"tintStrength\": 0.85"));
		Files.writeString(file, "");
		assertEquals(0.45f, VelbeBexConfigIO.load(file).slotDarkness);
		Files.writeString(file, "{\"enabled\": false, ");
		// Broken JSON gives defaults but leaves the file as it was.
		assertTrue(VelbeBexConfigIO.load(file).enabled);
		assertEquals("{\"enabled\": false, ", Files.readString(file));
	}
}
