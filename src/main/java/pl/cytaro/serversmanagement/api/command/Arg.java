/*
 * Declares one operation that acts on a command sender and its argument array.
 */
package pl.cytaro.serversmanagement.api.command;

import org.bukkit.command.CommandSender;

public interface Arg {

    void execute(CommandSender sender, String[] args);

}
