/*
 * Looks up a template by key in Messages, parses it with MiniMessage and sends the resulting
 * component to the sender.
 */
package com.tellalix.eztax;

import com.tellalix.eztax.config.Messages;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.command.CommandSender;

/** Sends message templates as Adventure components. */
public class MessageManager {

    private final Messages messages;

    public MessageManager(EzTaxPlugin plugin, Messages messages) {
        this.messages = messages;
    }

    public void send(CommandSender sender, String key, TagResolver... resolvers) {
        // The resolvers fill the template's placeholders during parsing, so each call can give the
        // same template different values.
        sender.sendMessage(MiniMessage.miniMessage().deserialize(messages.get(key), resolvers));
    }
}
