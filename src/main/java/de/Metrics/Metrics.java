package de.Metrics;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for this plugin; bStats collects the charts added here and sends them.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

	/**
	 * The service id that bStats.org gives this plugin. Replace it with the id shown on the
	 * plugin's page there.
	 */
	public static final int SERVICE_ID = 0;

	public Metrics(JavaPlugin plugin) {
		super(plugin, SERVICE_ID);
	}

	public static class SimplePie extends org.bstats.charts.SimplePie {

		public SimplePie(String chartId, Callable<String> callable) {
			super(chartId, callable);
		}
	}

	public static class DrilldownPie extends org.bstats.charts.DrilldownPie {

		public DrilldownPie(String chartId, Callable<Map<String, Map<String, Integer>>> callable) {
			super(chartId, callable);
		}
	}
}
