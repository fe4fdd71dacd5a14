/*
 * Wraps the BinaryMessenger over which messages go to Dart.
 */
package cosplugin

import io.flutter.plugin.common.BinaryMessenger

class FlutterCosApi(val messenger: BinaryMessenger)
