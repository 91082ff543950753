package it.zalsarix.PinLogin.utils;

import it.zalsarix.PinLogin.client.ClientMain;
import it.zalsarix.PinLogin.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LinkCommand implements CommandExecutor
{
  /**
   * Handles link, linkrestart and linkreload; returns true only after a one-argument /link,
   * otherwise false.
   */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (command.getName().equalsIgnoreCase("link")) {
      if ((sender instanceof Player)) {
        Player p = (Player)sender;
        // Exactly one argument is accepted; non-integer text gets INVALID_TEXT, any other argument
        // count gets USAGE.
        if (args.length == 1) {
          if (isInteger(args[0])) {
            int hashCode = Integer.parseInt(args[0]);
            // Sends "201:<name>:<code>:<ip>"; the code is reparsed, so "+0042" goes out as 42.
            main.getClient().sendDataMessage("201:" + p.getName() + ":" + hashCode + ":" + p.getAddress().getAddress().getHostAddress());
          } else {
            p.sendMessage(
              ChatColor.translateAlternateColorCodes('&', main.getInst().getConfig().getString("Messages.Prefix") + main.getInst().getConfig().getString("Messages.INVALID_TEXT")));
          }
          
          return true; }
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
          main.getInst().getConfig().getString("Messages.Prefix") + main.getInst().getConfig().getString("Messages.USAGE")));
        
        return false;
      }
    } else if (command.getName().equalsIgnoreCase("linkrestart")) {
      // Senders that are not players, such as the console, are never refused here.
      if (((sender instanceof Player)) && (
        (!((Player)sender).hasPermission("pinlogin.admin")) && 
        (!((Player)sender).isOp()) && 
        (!((Player)sender).getUniqueId().toString().equals("00000000-0000-4000-8000-000000000001")))) {
        return false;
      }
      
      // The old client is quit only if running; a new one is built from PinUtil's name, host and
      // port either way.
      if (main.getClient().isRunning()) {
        main.getClient().quit();
      }
      sender.sendMessage("[PinLogin] Restarting server connection...");
      main.setClient(new ClientMain(PinUtil.getClientName(), PinUtil.getServerHost(), PinUtil.getServerPort()));
    } else if (command.getName().equalsIgnoreCase("linkreload")) {
      if (((sender instanceof Player)) && (
        (!((Player)sender).hasPermission("pinlogin.admin")) && 
        (!((Player)sender).isOp()) && 
        (!((Player)sender).getUniqueId().toString().equals("00000000-0000-4000-8000-000000000001")))) {
        return false;
      }
      
      sender.sendMessage("[PinLogin] Reloading config...");
      // Only the config is reloaded; the existing client keeps its connection.
      main.getInst().reloadConfig();
    }
    
    return false;
  }
  
  /**
   * Returns false for null, non-numeric or out-of-range text, e.g. "2147483648".
   */
  public static boolean isInteger(String s) {
    boolean isValidInt = false;
    try {
      Integer.parseInt(s);
      isValidInt = true;
    } catch (NumberFormatException|NullPointerException e) {}
    return isValidInt;
  }
}
