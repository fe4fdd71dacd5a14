/*
 * Holds one FlutterCosApi, the channel wrapper over a BinaryMessenger.
 */
package cosplugin

class CosPluginHost(val flutterApi: FlutterCosApi)
