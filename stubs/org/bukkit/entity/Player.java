// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Unlike Paper's Player, this stub adds no entity or player methods.
 */
public interface Player extends OfflinePlayer, CommandSender {}
