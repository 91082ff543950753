package it.zalsarix.PinLogin.utils;

/**
 * Static connection settings with no setters here; LinkCommand reads them when rebuilding the
 * client.
 */
public class PinUtil
{
  private static String serverHost = "auth-server.example";
  private static String clientName = "PinLogin";
  private static int serverPort = 1998;
  private static int pluginId = 0;
  
  public static String getServerHost() {
    return serverHost;
  }
  
  public static String getClientName() { return clientName; }
  
  public static int getServerPort() {
    return serverPort;
  }
  
  public static int getPluginId() { return pluginId; }
}
