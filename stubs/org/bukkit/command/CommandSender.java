// Paper API stand-in.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public interface CommandSender extends Audience {
    String getName();
    boolean hasPermission(String permission);
    /**
     * Prints stripped text to standard output instead of delivering it to the sender.
     */
    default void sendMessage(String message) { System.out.println(getName() + "> " + message.replaceAll("\u00a7.", "")); }
    default void sendMessage(Component message) { sendMessage(MiniMessage.miniMessage().stripTags(MiniMessage.miniMessage().serialize(message))); }
}
