package it.zalsarix.PinLogin.utils;

import it.zalsarix.PinLogin.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Blocks movement, interaction, inventories, drops, chat and commands for players in main.getNot()
 * while main.isLogged() is true.
 */
public class PlayerListener implements Listener
{
  @EventHandler
  public void onMove(PlayerMoveEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      // Setting the destination back to the origin holds the player in place, including head
      // rotation.
      e.setTo(e.getFrom());
    }
  }
  
  /**
   * LOWEST runs before other handlers; already-cancelled events are skipped.
   */
  @EventHandler(ignoreCancelled=true, priority=EventPriority.LOWEST)
  public void onInteract(PlayerInteractEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onInvOpen(InventoryOpenEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onInvClick(InventoryClickEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getWhoClicked()))) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onDrop(PlayerDropItemEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler(priority=EventPriority.LOW)
  public void onMsg(AsyncPlayerChatEvent e)
  {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler(ignoreCancelled=true, priority=EventPriority.LOWEST)
  public void onCmd(PlayerCommandPreprocessEvent e) {
    if ((main.isLogged()) && 
      (main.getNot().contains(e.getPlayer()))) {
      // The name check is case-sensitive and lets through the /link command alone.
      if (e.getMessage().split(" ")[0].equals("/link")) {
        return;
      }
      
      e.setCancelled(true);
    }
  }
}
