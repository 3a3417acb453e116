// Paper API stand-in.
package org.bukkit.plugin;

public enum ServicePriority { Normal, Highest }
