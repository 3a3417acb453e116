// Stand-in for Paper's API.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
