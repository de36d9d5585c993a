// Stand-in for Minecraft's DebugScreenOverlay, not its code.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
	private boolean profilerChart;
	private boolean fpsCharts;
	private boolean networkCharts;

	public void toggleProfilerChart() { profilerChart = !profilerChart; }
	public void toggleFpsCharts() { fpsCharts = !fpsCharts; }
	public void toggleNetworkCharts() { networkCharts = !networkCharts; }
	public boolean showProfilerChart() { return profilerChart; }
	public boolean showFpsCharts() { return fpsCharts; }
	public boolean showNetworkCharts() { return networkCharts; }
}
