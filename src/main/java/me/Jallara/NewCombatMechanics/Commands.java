/*
 * Handles the newcombatmechanics and ncm commands, and treats the console and players differently.
 * The console gets a help list, a config reload or an unknown-subcommand reply, chosen by the
 * first argument. A player reloads only with exactly one argument and either the permission or
 * operator status, and otherwise sees a version banner. Config messages have their & colour codes
 * turned into section-sign codes before they are sent.
 */
package me.Jallara.NewCombatMechanics;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    private Main main;
	
    public Commands(Main plugin){
        main = plugin;
    }

    @Deprecated
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        String spacer = "§f§m------§c§m------§4§m--------§c§m------§f§m------";
        // Console and other non-player senders always return inside this branch, so the player
        // cast below never sees them.
        if(!(sender instanceof Player)) {
            if(commandLabel.equalsIgnoreCase("newcombatmechanics") || commandLabel.equalsIgnoreCase("ncm")) {

                // Only the first argument is checked here, so extra arguments after reload still
                // reload.
                if (args.length == 0 || (args[0].equalsIgnoreCase("help"))) {

                    Bukkit.getConsoleSender().sendMessage("§4NEWCOMBATMECHANICS §c- §4HELP");
                    Bukkit.getConsoleSender().sendMessage("");
                    Bukkit.getConsoleSender().sendMessage("§c§l/newcombatmechanics reload §7- §fReload config");

                } else {
                    if (args[0].equalsIgnoreCase("reload")) {

                        main.reloadConfig();
                        // Reloading first means the reply uses the message text from the freshly
                        // read file.
                        Bukkit.getConsoleSender().sendMessage(main.getConfig().getString("Messages.reload").replaceAll("&", "§"));

                    } else {
                        Bukkit.getConsoleSender().sendMessage("§cUnknown subcommand, use /newcombatmechanics help");
                    }
                }
            }

            return true;
        }
        Player player = (Player) sender;
        if(commandLabel.equalsIgnoreCase("newcombatmechanics") || commandLabel.equalsIgnoreCase("ncm")) {
            // Only exactly one argument other than help counts as a subcommand; no arguments,
            // help, or two or more arguments all fall through to the banner.
            if(args.length == 1 && !(args[0].equalsIgnoreCase("help"))) {
                if(args[0].equalsIgnoreCase("reload")) {
                    // Either the permission node or operator status is enough to reload.
                    if(!(player.hasPermission("newcombatmechanics.reload")) && !(player.isOp())) {
                        main.noPermission(player);
                    } else {
                        main.reloadConfig();
                        player.sendMessage(main.getConfig().getString("Messages.reload").replaceAll("&", "§"));
                    }

                } else {
                    player.sendMessage("§cUnknown subcommand, use /newcombatmechanics help");
                }

            } else {
                player.sendMessage(spacer);
                player.sendMessage("§c§lNewCombatMechanics §fversion §c§n" + main.pdf.getVersion());
                player.sendMessage("§c§l/ncm reload §fReload config");
                player.sendMessage(spacer);
            }
        }

        // Returning true tells Bukkit the command was handled, so it shows no usage text.
        return true;
    }
}
