/*
 * Holds one FlutterCosApi for reaching the Dart side.
 */
package cosplugin

class ScopeCredentialProvider(val flutterApi: FlutterCosApi)
