// Paper API stand-in.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
