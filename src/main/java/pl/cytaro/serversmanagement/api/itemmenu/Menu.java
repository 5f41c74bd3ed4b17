/*
 * An empty Bukkit Listener type with no event handler methods of its own.
 */
package pl.cytaro.serversmanagement.api.itemmenu;

import org.bukkit.event.Listener;

public class Menu implements Listener {

}
