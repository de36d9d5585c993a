// Stand-in for Minecraft's client, not its code.
// The client's level and player are the integrated server's own objects.
package net.minecraft.client;

import java.util.concurrent.Executor;

import net.minecraft.CrashReport;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelStorageSource;

public class Minecraft implements Executor {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;
	public Player player;
	public Screen screen;
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final Font font = new Font();
	public final LevelRenderer levelRenderer = new LevelRenderer();
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
	private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
	private final SoundManager soundManager = new SoundManager();
	private LevelStorageSource levelSource;
	private CrashReport delayedCrash;
	/** Ticks in which keybinds were handled, and attack continued. */
	public int keybindTicks;
	public int attackTicks;

	public static Minecraft getInstance() { return INSTANCE; }
	public SoundManager getSoundManager() { return soundManager; }
	public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }

	/**
	 * Runs each task at once on the caller's thread, while Minecraft's client hands tasks from
	 * other threads to its own thread.
	 */
	@Override
	public void execute(Runnable task) { task.run(); }

	public void delayCrash(CrashReport report) {
		this.delayedCrash = report;
		standin.Trace.print("[client] crash: " + report.getTitle() + " (" + report.getException() + ")");
	}

	public CrashReport getDelayedCrash() { return delayedCrash; }

	/**
	 * Unlike Minecraft, the old screen gets no removed call and init always gets 854 by 480.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) { screen.init(854, 480); }
	}

	public void setScreenAndShow(Screen screen) { setScreen(screen); }
	public LevelStorageSource getLevelSource() { return levelSource; }
	public void setLevelSource(LevelStorageSource levelSource) { this.levelSource = levelSource; }
	public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(this, levelSource); }
	public String createTitle() { return "Minecraft 26.3"; }
	/**
	 * Only counts, and no key press is handled.
	 */
	public void handleKeybinds() { keybindTicks++; }

	public void continueAttack(boolean down) {
		if (down) { attackTicks++; }
	}
}
